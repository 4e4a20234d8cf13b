/*
 * Part of the API server stand-in (see ApiServer): the STS endpoint that Aliyun OSS's
 * credential provider (OSSAuthCredentialsProvider) fetches with GET for the image uploads.
 * Each call issues fresh temporary credentials valid for an hour. The OSS service itself can't
 * be had, so an upload with them fails.
 */
package server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class OssApi {

    private OssApi() {
    }

    static void install() {
        ApiServer.plainGet("oss/getALiYunOSSToken", () -> {
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            JsonObject credentials = new JsonObject();
            credentials.addProperty("StatusCode", 200);
            credentials.addProperty("AccessKeyId", "STS." + Db.newId());
            credentials.addProperty("AccessKeySecret", Db.newId());
            credentials.addProperty("SecurityToken", Db.newId() + Db.newId());
            credentials.addProperty("Expiration", utc.format(new Date(System.currentTimeMillis() + 3600_000L)));
            return credentials;
        });
    }
}
