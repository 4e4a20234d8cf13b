/*
 * Uploads local images to an Aliyun OSS bucket and returns their public URL. getInstance lazily
 * builds one shared OSS client that gets temporary credentials from the app server's STS endpoint.
 * uploadImg wraps a synchronous upload through that client in an RxJava Observable.
 */
package com.dordatra.baselib.utils;

import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.dordatra.baselib.api.ApiUtils;
import com.dordatra.baselib.log.LogUtils;
import com.dordatra.baselib.utils.updateapp.ImageUtils;
import com.wellelio.app.AppContext;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.File;

/**
 * 阿里云oss上传图片
 */
public class AlityunUploadImgUtils {
    public static final String IMG_NAME="headImage";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built client to
     * other threads.
     */
    private static volatile OSS oss;
    private static final String bucketName = "sample-image-bucket";
    private static final String HOST = "https://";
    private static final String Alityun_Server_url = "oss-cn-beijing.aliyuncs.com";//阿里云服务器地址
    private static final String endpoint = HOST + Alityun_Server_url;
    /**
     * The credentials provider fetches temporary tokens from this server path.
     */
    private static final String stsServer = ApiUtils.getRootUrl(ApiUtils.UrlType.TUTU_URL) + "oss/getALiYunOSSToken";

    public static OSS getInstance() {
        if (oss == null) {
            synchronized (OSS.class) {
                if (oss == null) {
                    OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(stsServer);
                    //OSS自定义参数配置（包括超时时间等）
                    ClientConfiguration configuration = new ClientConfiguration();
                    // Connect and socket timeouts are 15 s each, with at most 5 concurrent
                    // requests and 2 retries on error.
                    configuration.setConnectionTimeout(15 * 1000);
                    configuration.setSocketTimeout(15 * 1000);
                    configuration.setMaxConcurrentRequest(5);
                    configuration.setMaxErrorRetry(2);
                    oss = new OSSClient(AppContext.getInstance(), endpoint, credentialProvider, configuration);
                }
            }
        }
        return oss;
    }


    /**
     * 上传图像
     *
     * @param imageType
     * @param pathUri
     * @return 图片地址，pathUri为空时返回空字符串
     */
    public static Observable<String> uploadImg(final String imageType,final Uri pathUri) {
        // The work runs inside map, so the upload happens on whichever thread subscribes; if
        // putObject throws, the exception reaches the subscriber as onError.
        return Observable.just("")
                .map(new Function<String, String>() {
                    @Override
                    public String apply(@NonNull String path) throws Exception {
                        String imgUrl = "";
                        // A null Uri skips the upload and emits the empty string.
                        if (pathUri != null) {
                            String imagePath=ImageUtils.getPathFromUri(AppContext.getInstance(),pathUri);
                            File file=new File(imagePath);
                            // The existence check only decides whether the path is logged; the
                            // upload is attempted either way.
                            if(file.exists()){
                                LogUtils.d("PutObjectResult_ImgPath",imagePath);
                            }
                            String objectKey = String.format("%s/%s", imageType, FileUtils.getFileNameWithSuffix(imagePath));
                            PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, imagePath);
                            getInstance().putObject(put);
                            imgUrl = String.format("%s%s.%s/%s", HOST, bucketName, Alityun_Server_url, objectKey);
                        }
                        return imgUrl;
                    }
                });
    }


}
