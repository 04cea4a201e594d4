/*
 * Dagger binding that builds ApplicationOpenHelper. attach asks the linker for the Context
 * binding, the UpgradeHelper binding and the members binding of OrmLiteSqliteOpenHelper.
 * getDependencies reports Context as a constructor dependency and the other two as
 * member-injection dependencies. get constructs the helper with the resolved Context, then
 * injectMembers sets _upgradeHelper and runs the superclass member injection. attach must run
 * before get or injectMembers, because the binding fields stay null until then.
 */
package au.gov.melvono.houseofreps.persistence;

import android.content.Context;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link ApplicationOpenHelper}.
 */
public final class ApplicationOpenHelper$$InjectAdapter extends Binding<ApplicationOpenHelper>
    implements MembersInjector<ApplicationOpenHelper>, Provider<ApplicationOpenHelper> {
  private Binding<Context> contextBinding;
  private Binding<UpgradeHelper> upgradeHelperBinding;
  private Binding<OrmLiteSqliteOpenHelper> supertype;

  public ApplicationOpenHelper$$InjectAdapter() {
    // IS_SINGLETON makes the binding a singleton, so the graph builds the helper once and the
    // constructor's instance check passes.
    super("au.gov.melvono.houseofreps.persistence.ApplicationOpenHelper",
        "members/au.gov.melvono.houseofreps.persistence.ApplicationOpenHelper",
        IS_SINGLETON, ApplicationOpenHelper.class);
  }

  /*
   * Configure binding to wire this type into the object graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
	this.contextBinding =
        (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationOpenHelper.class);
    this.upgradeHelperBinding =
        (Binding<UpgradeHelper>) linker.requestBinding("au.gov.melvono.houseofreps.persistence.UpgradeHelper", ApplicationOpenHelper.class);
    // The false and true flags are Dagger's mustHaveInjections and library arguments, so the
    // superclass may lack injectable members without failing the graph check.
    this.supertype =
        (Binding<OrmLiteSqliteOpenHelper>) linker.requestBinding("members/com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper", ApplicationOpenHelper.class, false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(contextBinding);
	injectMembersBindings.add(upgradeHelperBinding);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ApplicationOpenHelper get() {
    ApplicationOpenHelper result = new ApplicationOpenHelper(contextBinding.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ApplicationOpenHelper object) {
    // _upgradeHelper is set only after the constructor has returned, so it is null during
    // construction and usable only by later calls such as onUpgrade.
    object._upgradeHelper = upgradeHelperBinding.get();
    supertype.injectMembers(object);
  }

}
