/*
 * Hilt module for the network stack: one Moshi, one OkHttpClient that sends every request to the
 * stored server address with the stored token, and the Retrofit C5Api built on both.
 */
package C5.warehouse.data.api

import C5.warehouse.BuildConfig
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object ApiModule {
    /** The DTOs carry Moshi's generated adapters, so no reflection factory is added. */
    @Provides @Singleton
    fun moshi(): Moshi = Moshi.Builder().build()

    /** The base URL is rewritten first, so the auth header goes to the server actually called. */
    @Provides @Singleton
    fun okHttp(baseUrl: BaseUrlInterceptor, auth: AuthInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(baseUrl)
            .addInterceptor(auth)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

    @Provides @Singleton
    fun retrofit(client: OkHttpClient, moshi: Moshi): Retrofit =
        Retrofit.Builder()
            .baseUrl(BuildConfig.DEFAULT_BASE_URL)
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()

    @Provides @Singleton
    fun api(retrofit: Retrofit): C5Api = retrofit.create(C5Api::class.java)
}
