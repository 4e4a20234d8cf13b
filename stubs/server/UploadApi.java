/*
 * Part of the API server stand-in (see ApiServer): image uploads. A base64 file (a data URI or
 * plain base64) is decoded and kept in table "uploads"; the answer is the file's URL, where a GET
 * serves it back.
 */
package server;

import com.google.gson.JsonObject;

import java.util.Base64;

public final class UploadApi {

    private UploadApi() {
    }

    static void install() {
        ApiServer.endpoint("api/Upload/UploadBase64", call -> {
            JsonObject user = call.user();
            String data = call.required("fileBase64", "请选择要上传的文件");
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(data.substring(data.indexOf(',') + 1));
            } catch (IllegalArgumentException e) {
                throw new ApiError(10, "文件格式不正确");
            }
            if (bytes.length == 0) {
                throw new ApiError(10, "文件格式不正确");
            }
            String name = call.str("fileName");
            String id = Db.newId();
            String folder = call.str("floder").isEmpty() ? "file" : call.str("floder");
            JsonObject upload = new JsonObject();
            upload.addProperty("id", id);
            upload.addProperty("userId", Db.str(user, "id"));
            upload.addProperty("fileName", name);
            upload.addProperty("size", bytes.length);
            upload.addProperty("data", Base64.getEncoder().encodeToString(bytes));
            upload.addProperty("url", "http://" + ApiServer.HOST + ":" + ApiServer.PORT + "/upload/" + folder + "/" + id
                    + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ""));
            upload.addProperty("createdTime", Db.now());
            Db.table("uploads").put(id, upload);
            return Db.str(upload, "url");
        });
        ApiServer.bytesGet("upload", path -> {
            String name = path.substring(path.lastIndexOf('/') + 1);
            JsonObject upload = Db.table("uploads").get(name.contains(".") ? name.substring(0, name.indexOf('.')) : name);
            return upload == null ? null : Base64.getDecoder().decode(Db.str(upload, "data"));
        });
    }
}
