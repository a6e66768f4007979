package C5.warehouse.data.local;

import android.content.Context;
import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@Generated("dagger.internal.codegen.ComponentProcessor")
public final class DbModule_DatabaseFactory {
  public static C5Database database(Context ctx) {
    return Preconditions.checkNotNullFromProvides(DbModule.INSTANCE.database(ctx));
  }
}
