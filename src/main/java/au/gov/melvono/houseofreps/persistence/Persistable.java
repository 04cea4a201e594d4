/*
 * Declares no members, so implementing it only marks a type.
 */
package au.gov.melvono.houseofreps.persistence;

public interface Persistable {

}
