/*
 * Wraps a request body so upload progress can be reported: length and content type come from the
 * wrapped body, and each chunk OkHttp writes is counted. Each write emits a fresh UploadInfo,
 * carrying bytes written, total and done flag, through the emitter that later delivers the file's
 * result too.
 */
package com.brirador.delegate.http.upload;

import com.brirador.core.utils.LogUtil;

import io.reactivex.ObservableEmitter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class WrapperRequestBody extends RequestBody {

    private BufferedSink mBufferedSink;
    private RequestBody mRequestBody;
    private ObservableEmitter<UploadInfo> mEmitter;
    private UploadInfo mUploadInfo;

    public WrapperRequestBody(RequestBody requestBody, ObservableEmitter<UploadInfo> emitter, UploadInfo uploadInfo) {
        mRequestBody = requestBody;
        mEmitter = emitter;
        mUploadInfo = uploadInfo;
    }

    /**
     * 返回实际的body的大小
     *
     * @return
     * @throws IOException
     */
    @Override
    public long contentLength() throws IOException {
        return mRequestBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        // Built on each write, as a retry or a redirect writes the body again into a new sink.
        mBufferedSink = Okio.buffer(sink(bufferedSink));
        mRequestBody.writeTo(mBufferedSink);
        //必须调用flush，否则最后一部分内容可能不会被写入
        mBufferedSink.flush();
    }

    /**
     * 写入，回调进度接口
     *
     * @param sink Sink
     * @return Sink
     */
    private Sink sink(BufferedSink sink) {
        return new ForwardingSink(sink) {
            //当前写入字节数
            long uploadBytes = 0;
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Counted only after the chunk has been passed on to the real sink.
                super.write(source, byteCount);
                //增加当前写入的字节数
                uploadBytes += byteCount;
                // Clamped to the file size because a multipart body is larger than the file: a
                // 1000-byte file in a form may write 1200 bytes, reported as 1000 and done.
                uploadBytes = uploadBytes > mUploadInfo.mTotalProgress ? mUploadInfo.mTotalProgress : uploadBytes;
                LogUtil.e("--->" + uploadBytes);
                mUploadInfo.setProgress(uploadBytes);
                mUploadInfo.setDone(uploadBytes >= mUploadInfo.mTotalProgress);

                // A separate object is emitted each time, so its numbers stay as they were at this
                // write while the shared mUploadInfo keeps changing.
                UploadInfo uploadInfo = new UploadInfo();
                uploadInfo.mTotalProgress = mUploadInfo.mTotalProgress;
                uploadInfo.setProgress(uploadBytes);
                uploadInfo.setDone(uploadBytes >= mUploadInfo.mTotalProgress);

                mEmitter.onNext(uploadInfo);
            }
        };
    }
}
