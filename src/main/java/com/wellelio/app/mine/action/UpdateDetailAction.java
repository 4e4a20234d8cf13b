/*
 * Request for api/User/UpdateDetail carrying the user's profile fields, built in one constructor
 * call that the static factory passes its arguments to unchanged. The constructor copies each
 * argument, joins the album picture list into one string and reads the session token last. Fields
 * that are not among the arguments, namely tags, liveCountryCode and liveAreaCode, keep their
 * empty-string defaults.
 */
package com.wellelio.app.mine.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateDetailAction extends AbsAction {

    @SerializedName("token")
    public String token = "";

    @SerializedName("headImg")
    public String headImg = "";

    @SerializedName("backgroundImg")
    public String backgroundImg = "";

    @SerializedName("nickName")
    public String nickName;

    @SerializedName("signature")
    public String signature;

    @SerializedName("statusCode")
    public int statusCode;

    @SerializedName("occupation")
    public String occupation = "";

    @SerializedName("tags")
    public String tags = "";

    @SerializedName("interest")
    public String interest = "";

    @SerializedName("birthDay")
    public String birthDay = "";

    @SerializedName("liveCountryCode")
    public String liveCountryCode = "";

    @SerializedName("liveAreaCode")
    public String liveAreaCode = "";

    @SerializedName("sexCode")
    public int sexCode;

    @SerializedName("albumPictures")
    public String albumPictures ;

    @SerializedName("height")
    public int height;

    @SerializedName("weight")
    public int weight;


    /**
     * The factory and the constructor share this parameter order, which differs from the field
     * order: statusCode, height and weight come before the album list and sexCode comes last, so
     * swapping two int arguments still compiles.
     */
    public UpdateDetailAction(String headImg,
                              String backgroundImg,
                              String nickName,
                              String signature,
                              String occupation,
                              String interest,
                              String birthDay,
                              int statusCode,
                              int height,
                              int weight,
                              List<String> albumPictureList,
                              int sexCode) {
        super("api/User/UpdateDetail");
        // String arguments are stored as given, so a null argument replaces the empty-string
        // default with null.
        this.headImg = headImg;
        this.backgroundImg = backgroundImg;
        this.nickName = nickName;
        this.signature = signature;
        this.occupation = occupation;
        this.interest = interest;
        this.birthDay = birthDay;
        this.statusCode = statusCode;
        this.sexCode = sexCode;
        // Album pictures are sent as one comma-separated string
        StringBuilder albumPictureBuilder=new StringBuilder();
        // For the list ["a.jpg", "b.jpg", "c.jpg"] the loop appends a comma after the first two
        // items only, giving "a.jpg,b.jpg,c.jpg"; a one-item list yields that item with no comma,
        // an empty list yields "", and a null list throws NullPointerException at size().
        for(int i=0;i<albumPictureList.size();i++)
        {
            albumPictureBuilder.append(albumPictureList.get(i));
            if(i!=(albumPictureList.size()-1))
            {
                albumPictureBuilder.append(",");
            }
        }
        this.albumPictures=albumPictureBuilder.toString();
        this.height = height;
        this.weight = weight;
        this.token = AccountManager.getToken();
    }

    public static UpdateDetailAction newInstance(String headImg,
                                                 String backgroundImg,
                                                 String nickName,
                                                 String signature,
                                                 String occupation,
                                                 String interest,
                                                 String birthDay,
                                                 int statusCode, int height, int weight,
                                                 List<String> albumPictureList, int sexCode) {
        return new UpdateDetailAction(headImg, backgroundImg, nickName, signature, occupation,
                interest, birthDay, statusCode, height, weight, albumPictureList, sexCode);
    }

}
