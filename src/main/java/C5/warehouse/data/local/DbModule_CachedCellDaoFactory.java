package C5.warehouse.data.local;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@Generated("dagger.internal.codegen.ComponentProcessor")
public final class DbModule_CachedCellDaoFactory {
  public static CachedCellDao cachedCellDao(C5Database db) {
    return Preconditions.checkNotNullFromProvides(DbModule.INSTANCE.cachedCellDao(db));
  }
}
