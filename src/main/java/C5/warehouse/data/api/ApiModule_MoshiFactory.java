package C5.warehouse.data.api;

import com.squareup.moshi.Moshi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@Generated("dagger.internal.codegen.ComponentProcessor")
public final class ApiModule_MoshiFactory {
  public static Moshi moshi() {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.moshi());
  }
}
