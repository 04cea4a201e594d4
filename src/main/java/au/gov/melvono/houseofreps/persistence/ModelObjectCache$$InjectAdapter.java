/*
 * Dagger binding that creates the singleton ModelObjectCache with its no-argument constructor and
 * then fills its applicationGraph field. attach resolves the ObjectGraph binding and the members
 * binding of ReferenceObjectCache. Because the constructor takes nothing, getDependencies reports
 * both only as member-injection dependencies. injectMembers sets applicationGraph before running
 * the superclass member injection.
 */
package au.gov.melvono.houseofreps.persistence;

import com.j256.ormlite.dao.ReferenceObjectCache;

import dagger.MembersInjector;
import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link ModelObjectCache}.
 */
public final class ModelObjectCache$$InjectAdapter extends Binding<ModelObjectCache>
    implements MembersInjector<ModelObjectCache>, Provider<ModelObjectCache> {
  private Binding<ObjectGraph> applicationGraph;
  private Binding<ReferenceObjectCache> supertype;

  public ModelObjectCache$$InjectAdapter() {
    super("au.gov.melvono.houseofreps.persistence.ModelObjectCache",
        "members/au.gov.melvono.houseofreps.persistence.ModelObjectCache",
        IS_SINGLETON, ModelObjectCache.class);
  }

  /*
   * Configure binding to wire this type into the object graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
	this.applicationGraph =
        (Binding<ObjectGraph>) linker.requestBinding("dagger.ObjectGraph", ModelObjectCache.class);
    // The false and true flags are mustHaveInjections and library, so ReferenceObjectCache may
    // have no injectable members without failing the graph check.
    this.supertype =
        (Binding<ReferenceObjectCache>) linker.requestBinding("members/com.j256.ormlite.dao.ReferenceObjectCache", ModelObjectCache.class, false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(applicationGraph);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ModelObjectCache get() {
    ModelObjectCache result = new ModelObjectCache();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ModelObjectCache object) {
    // put needs this graph to inject objects as they are cached.
    object.applicationGraph = applicationGraph.get();
    supertype.injectMembers(object);
  }

}
