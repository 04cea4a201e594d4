/*
 * Dagger binding that creates the singleton PersistenceManager with its empty constructor and then
 * sets _modelObjectCache and _helper from the graph. attach must run first to resolve both
 * bindings. getDependencies lists them only as member-injection dependencies. There is no
 * superclass members binding, since PersistenceManager declares no superclass.
 */
package au.gov.melvono.houseofreps.persistence;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link PersistenceManager}.
 */
public final class PersistenceManager$$InjectAdapter extends Binding<PersistenceManager>
    implements MembersInjector<PersistenceManager>, Provider<PersistenceManager> {
  private Binding<ModelObjectCache> _modelObjectCache;
  private Binding<ApplicationOpenHelper> _helper;

  public PersistenceManager$$InjectAdapter() {
    super("au.gov.melvono.houseofreps.persistence.PersistenceManager",
        "members/au.gov.melvono.houseofreps.persistence.PersistenceManager",
        IS_SINGLETON, PersistenceManager.class);
  }

  /*
   * Configure binding to wire this type into the object graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
	this._modelObjectCache =
        (Binding<ModelObjectCache>) linker.requestBinding("au.gov.melvono.houseofreps.persistence.ModelObjectCache", PersistenceManager.class);
    this._helper =
        (Binding<ApplicationOpenHelper>) linker.requestBinding("au.gov.melvono.houseofreps.persistence.ApplicationOpenHelper", PersistenceManager.class);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_modelObjectCache);
    injectMembersBindings.add(_helper);
  }

  @Override
  public PersistenceManager get() {
    // Both fields are null between construction and injectMembers, so createDao must not be called
    // on the bare instance.
    PersistenceManager result = new PersistenceManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PersistenceManager object) {
    object._modelObjectCache = _modelObjectCache.get();
    object._helper = _helper.get();
  }

}
