/*
 * Dagger binding that builds FolioViewGestureDetector by constructor injection. The Linker must
 * call attach before get, because attach fills the two dependency bindings that get reads.
 * getDependencies reports those bindings so the graph can link and check them.
 */
package au.gov.melvono.houseofreps.folioview.gesture;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Creates a FolioViewGestureDetector from its dependencies, the Context and the
 * FolioViewGestureListener. Both are injected through the constructor.
 */
public final class FolioViewGestureDetector$$InjectAdapter extends Binding<FolioViewGestureDetector> implements Provider<FolioViewGestureDetector> {
  private Binding<Context> context;
  private Binding<FolioViewGestureListener> listener;

  public FolioViewGestureDetector$$InjectAdapter() {
    // IS_SINGLETON matches @Singleton on the class.
    super("au.gov.melvono.houseofreps.folioview.gesture.FolioViewGestureDetector", "members/au.gov.melvono.houseofreps.folioview.gesture.FolioViewGestureDetector", IS_SINGLETON, FolioViewGestureDetector.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", FolioViewGestureDetector.class  );
    listener = (Binding<FolioViewGestureListener>)linker.requestBinding("au.gov.melvono.houseofreps.folioview.gesture.FolioViewGestureListener", FolioViewGestureDetector.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> bindings, Set<Binding<?>> memberBindings) {
    // memberBindings is left alone because the class injects no fields or methods, only
    // constructor arguments.
    bindings.add(context);
    bindings.add(listener);
  }

  @Override
  public FolioViewGestureDetector get() {
    // Each call builds a new detector; single-instance reuse comes from the IS_SINGLETON flag
    // passed to the superclass.
    return new FolioViewGestureDetector(context.get(), listener.get());
  }
}
