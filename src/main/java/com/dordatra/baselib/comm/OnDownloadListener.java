/*
 * Gives empty bodies for every callback of the okdownload DownloadListener1, so a caller can
 * subclass it and override only the events it cares about, such as progress or taskEnd. On its own
 * it ignores all download events.
 */
package com.dordatra.baselib.comm;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

public class OnDownloadListener extends DownloadListener1 {

    @Override
    public void taskStart(DownloadTask task, Listener1Assist.Listener1Model model) {

    }

    @Override
    public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {

    }

    @Override
    public void progress(DownloadTask task, long currentOffset, long totalLength) {

    }

    @Override
    public void retry(DownloadTask task, ResumeFailedCause cause) {

    }

    /**
     * The end callback; realCause holds the exception only when the download failed.
     */
    @Override
    public void taskEnd(DownloadTask task, EndCause cause,
                        Exception realCause, Listener1Assist.Listener1Model model) {

    }
}
