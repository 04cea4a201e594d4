package au.gov.melvono.houseofreps.persistence;

/**
 * Allows for methods to be called by our model objects (ORMLite) once
 * all dependencies have been injected.
 */
public interface PostConstruct {
  /**
   * Called by {@link ModelObjectCache} after the object has been cached
   * and its dependencies have been injected.
   */
  void postConstruct();

  /**
   * Returns true if the object's postConstruct() method should be performed.
   * @return true if the object's postConstruct() method should be performed.
   */
  boolean shouldPostConstruct();
}
