package C5.warehouse.data.api;

import com.squareup.moshi.Moshi;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@Generated("dagger.internal.codegen.ComponentProcessor")
public final class ApiModule_RetrofitFactory {
  public static Retrofit retrofit(OkHttpClient client, Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.retrofit(client, moshi));
  }
}
