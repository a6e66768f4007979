package C5.warehouse.data.api;

import okhttp3.OkHttpClient;
import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@Generated("dagger.internal.codegen.ComponentProcessor")
public final class ApiModule_OkHttpFactory {
  public static OkHttpClient okHttp(BaseUrlInterceptor baseUrl, AuthInterceptor auth) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.okHttp(baseUrl, auth));
  }
}
