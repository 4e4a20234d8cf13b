/*
 * Stand-in for UMeng Share's UMWeb (UMeng Share is not served): a link to share with its title,
 * description and thumbnail.
 */
package com.umeng.socialize.media;

import android.content.Intent;

public class UMWeb {

    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** The link as a platform app receives it: a plain-text share with the thumbnail attached. */
    public Intent toIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, description + "\n" + url);
        if (thumb != null && thumb.uri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, thumb.uri);
        }
        return intent;
    }
}
