/*
 * Uploads local files over HTTP POST through one shared instance, running the work as an RxJava
 * chain on an io thread and delivering callbacks to an UploadObserver on the Android main thread.
 * Each upload() variant turns its input into an UploadQueue, builds one UploadInfo per file with
 * its byte size, optionally compresses image files with Luban, and hands the list to
 * UploadSubscribe. UploadSubscribe posts the files one after another, or all in one multipart
 * request when setFormMulti(true) was set, and emits progress and result items. upload() refuses
 * to start while mUploading is set or mUploadCalls, keyed by each file's original path, still
 * holds a call. mTotalCount and mCurrUploadPos are read by UploadObserver for its progress
 * callback. init() must run before upload(), and the rawImage(), setFormName() and setFormMulti()
 * options apply only to the next upload that actually starts, which resets them.
 */
package com.brirador.delegate.http.upload;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.bean.check_house.FileResultBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import top.zibin.luban.Luban;

public class UploadManager {

    /**
     * Seconds, used for the connect, read and write timeouts of the shared client.
     */
    private final static long TIME_OUT = 20l;
    private final static String SEPARATOR = "-=-=-=-=-=-=-";

    /**
     * Volatile so the double-checked locking in getInstance() never hands out a partly built
     * instance.
     */
    private static volatile UploadManager mInstance;
    private Context mApplicationContext;
    private OkHttpClient mClient;

    /**
     * Maps the caller's original file path to its pending or running Call; a non-empty map blocks
     * new uploads and answers isInQueue().
     */
    private HashMap<String, Call> mUploadCalls;
    private boolean isUploadRawImage;//是否上传源文件
    private String mFormName = "";
    private boolean mFormMulti = false;
    /**
     * Set when an upload starts and cleared in the chain's doFinally, whether it completes, fails
     * or is disposed.
     */
    private volatile boolean mUploading;

    private int mTotalCount;    //待上传文件总数量
    /**
     * Starts at 1 for each upload and is never raised above mTotalCount.
     */
    private int mCurrUploadPos; //当前正在上传的文件下标

    /**
     * One OkHttpClient is built here and reused for every request this manager sends.
     */
    private UploadManager() {
        mUploadCalls = new HashMap<>();
        mClient = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .followRedirects(true)
                .build();
    }

    /**
     * Only the first caller takes the lock; later callers return the already built instance
     * without synchronizing.
     */
    public static UploadManager getInstance() {
        if (mInstance == null) {
            synchronized (UploadManager.class) {
                if (mInstance == null) {
                    mInstance = new UploadManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * Keeps the application context rather than the one passed in; upload() throws while this is
     * still null.
     */
    public void init(Context context) {
        //建议传入ApplicationContext
        mApplicationContext = context.getApplicationContext();
    }

    /**
     * True only while a call for that path is registered, using the path the caller passed, not
     * the path of a compressed copy.
     */
    public boolean isInQueue(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        return mUploadCalls.containsKey(filePath);
    }

    /**
     * 不对原始图片进行压缩,必须在upload()之前调用
     *
     * @return
     */
    public UploadManager rawImage() {
        // One-shot option, read and cleared by the next upload() that gets past its early checks.
        isUploadRawImage = true;
        return this;
    }

    /**
     * 仅用于传递单个文件时将文件置于表单中时的表单name，服务端要求传递文件所在表单时使用
     *
     * @param formName
     * @return
     */
    public UploadManager setFormName(String formName) {
        // An empty name makes each file go up as a raw request body rather than inside a form.
        mFormName = formName;
        return this;
    }

    /**
     * 将所有文件置于同一个表单中一次上传，服务端要求传递文件所在表单时使用
     *
     * @param formMulti
     * @return
     */
    public UploadManager setFormMulti(boolean formMulti) {
        mFormMulti = formMulti;
        return this;
    }

    /**
     * 上传单个文件，一次上传一个文件附件
     *
     * @param url
     * @param filePath
     * @param uploadObserver
     */
    public void upload(String url, String filePath, UploadObserver uploadObserver) {
        // Invalid input returns silently, so the observer receives no callback at all, not even
        // onStart().
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        UploadQueue queue = new UploadQueue();
        queue.addTask(url, filePath);

        upload(queue, uploadObserver);
    }

    /**
     * 上传多个文件，一次上传多个文件附件
     *
     * @param url
     * @param filePaths
     * @param uploadObserver
     */
    public void upload(String url, List<String> filePaths, UploadObserver uploadObserver) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (filePaths.isEmpty()) {
            return;
        }

        // Every file goes to the same url.
        UploadQueue queue = new UploadQueue();
        for (String path : filePaths) {
            queue.addTask(url, path);
        }

        upload(queue, uploadObserver);
    }

    /**
     * 上传多个文件，一次可上传多个文件附件，这些文件分别对应各自的url地址
     *
     * @param urlList
     * @param filePaths
     * @param uploadObserver
     */
    public void upload(List<String> urlList, List<String> filePaths, UploadObserver uploadObserver) {
        if (urlList == null || filePaths == null) {
            return;
        }
        // Urls and paths are paired by index, so lists of different sizes are rejected as a whole.
        if (urlList.isEmpty() || urlList.size() != filePaths.size()) {
            return;
        }
        UploadQueue queue = new UploadQueue();
        for (int i = 0; i < urlList.size(); i++) {
            queue.addTask(urlList.get(i), filePaths.get(i));
        }

        upload(queue, uploadObserver);
    }


    /**
     * 上传一个队列,一次可上传多个文件附件，这些文件分别对应各自的url地址
     *
     * @param uploadQueue
     * @param uploadObserver
     */
    public void upload(UploadQueue uploadQueue, UploadObserver uploadObserver) {
        // These early returns leave the one-shot options set, so they still apply to the next
        // upload that starts.
        if (uploadQueue == null || uploadQueue.isEmpty()) {
            return;
        }
        if (uploadObserver == null) {
            return;
        }
        if (mApplicationContext == null) {
            throw new RuntimeException("需要先调用 init() 初始化全局的上下文信息");
        }
        // A second upload while one is running is dropped with no observer callback.
        if (mUploading || mUploadCalls.size() > 0) {//当前正在上传
            return;
        }
        mUploading = true;
        // Snapshots the options into finals for the chain and resets the fields, so this upload
        // keeps its values even if the options are set again for a later one.
        final boolean isRawImage = isUploadRawImage;
        isUploadRawImage = false;
        final String formName = mFormName;
        mFormName = "";
        final boolean formMulti = mFormMulti;
        mFormMulti = false;

        // Runs on the caller's thread before the chain is subscribed.
        uploadObserver.onStart();
        Observable.just(uploadQueue)
                .filter(new Predicate<UploadQueue>() {
                    /**
                     * 过滤掉当前正在上传的文件
                     * @param queue
                     * @return
                     * @throws Exception
                     */
                    @Override
                    public boolean test(UploadQueue queue) throws Exception {
                        // If any path already has a registered call, the queue is dropped and the
                        // chain completes empty, so the observer gets onSuccess() with the results
                        // it already holds.
                        List<String> filePaths = queue.getFilePaths();
                        for (String filePath : filePaths) {
                            if (mUploadCalls.containsKey(filePath)) {
                                return false;
                            }
                        }
                        return true;
                    }
                })
                .flatMap(new Function<UploadQueue, ObservableSource<List<UploadInfo>>>() {
                    /**
                     * 构建上传信息实体
                     * @param queue
                     * @return
                     * @throws Exception
                     */
                    @Override
                    public ObservableSource<List<UploadInfo>> apply(UploadQueue queue) throws Exception {
                        List<UploadInfo> list = new ArrayList<>();
                        for (int i = 0; i < queue.getFilePaths().size(); i++) {
                            // Urls and file paths are paired by position in the queue.
                            UploadInfo uploadInfo = createUploadInfo(queue.getUrls().get(i), queue.getFilePaths().get(i));
                            list.add(uploadInfo);
                        }
                        return Observable.just(list);
                    }
                })
                .flatMap(new Function<List<UploadInfo>, ObservableSource<List<UploadInfo>>>() {
                    /**
                     * 压缩图片
                     * @param uploadInfoList
                     * @return
                     * @throws Exception
                     */
                    @Override
                    public ObservableSource<List<UploadInfo>> apply(List<UploadInfo> uploadInfoList) throws Exception {
                        // Compression runs here, on the io thread chosen by subscribeOn.
                        return Observable.just(compressImage(uploadInfoList, isRawImage));
                    }
                })
                .flatMap(new Function<List<UploadInfo>, ObservableSource<UploadInfo>>() {
                    /**
                     * 执行上传动作
                     * @param uploadInfoList
                     * @return
                     * @throws Exception
                     */
                    @Override
                    public ObservableSource<UploadInfo> apply(List<UploadInfo> uploadInfoList) throws Exception {
                        // UploadSubscribe emits one item per progress step and per file result,
                        // then completes or errors.
                        return Observable.create(new UploadSubscribe(uploadInfoList, formName, formMulti));
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs after completion, error or disposal, so a failed upload does not
                        // keep blocking new ones.
                        mUploading = false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(uploadObserver);
    }

    private UploadInfo createUploadInfo(String url, String filePath) {
        UploadInfo uploadInfo = new UploadInfo();
        uploadInfo.setUrl(url);
        uploadInfo.setFilePath(filePath);
        uploadInfo.setProgress(0l);
        // A missing file gives -1, which UploadSubscribe later treats as a damaged or missing
        // attachment.
        uploadInfo.mTotalProgress = getFileSize(filePath);
        return uploadInfo;
    }

    /**
     * 获取文件的大小
     *
     * @param filePath
     * @return
     */
    private long getFileSize(String filePath) {
        // An existing empty file yields 0 and a missing one -1; both fail the greater-than-zero
        // check in UploadSubscribe.
        File file = new File(filePath);
        if (file.exists()) {
            return file.length();
        }
        return -1;
    }

    /**
     * 对原始图片进行压缩
     *
     * @param uploadInfoList 上传文件信息实体
     * @param isRawImage     是否是源图片
     * @return
     * @throws IOException
     */
    private List<UploadInfo> compressImage(List<UploadInfo> uploadInfoList, boolean isRawImage) throws IOException {
        // With rawImage() set, every file is uploaded unchanged.
        if (isRawImage) {
            return uploadInfoList;
        }

        for (UploadInfo uploadInfo : uploadInfoList) {
            String filePath = uploadInfo.getFilePath();
            int lastPos = filePath.lastIndexOf(".");
            // Files with no extension, or that are missing or empty, are left as they are.
            if (lastPos < 0 || uploadInfo.mTotalProgress <= 0) {
                continue;
            }

            // The extension is compared in upper case, so "photo.jpg" gives "JPG" and is
            // compressed, while "notes.pdf" gives "PDF" and is skipped.
            String type = filePath.substring(lastPos + 1).toUpperCase();
            if (type.equals("JPEG") || type.equals("JPG")
                    || type.equals("PNG") || type.equals("BMP")
                    || type.equals("TIF") || type.equals("TIFF")) {
            } else {
                continue;
            }
            // get() returns the compressed files directly, so this step blocks the io thread until
            // compression is done.
            List<File> files = Luban.with(mApplicationContext)
                    .load(filePath)
                    .get();
            if (files == null || files.isEmpty()) {
                continue;
            }

            // The original path is kept so getFilePathKey() maps the upload back to the caller's
            // path, and the size is re-read so progress is measured against the compressed file.
            uploadInfo.setRawFilePath(filePath);
            uploadInfo.setFilePath(files.get(0).getAbsolutePath());
            uploadInfo.mTotalProgress = getFileSize(uploadInfo.getFilePath());
        }
        return uploadInfoList;
    }

    /**
     * Builds one Call per request and runs them one after another, feeding progress and results
     * into the emitter.
     */
    private class UploadSubscribe implements ObservableOnSubscribe<UploadInfo> {

        private List<UploadInfo> mUploadInfoList;
        private String mFormName;
        private boolean mFormMulti;
        /**
         * Runs in step with mUploadInfoList: execute() takes the head of both lists together.
         */
        private List<Call> mCallList = new ArrayList<>();

        public UploadSubscribe(List<UploadInfo> uploadInfoList, String formName, boolean formMulti) {
            mUploadInfoList = new ArrayList<>();
            // Copied because execute() removes entries from this list as the uploads proceed.
            mUploadInfoList.addAll(uploadInfoList);

            mFormName = formName;
            mFormMulti = formMulti;
        }

        @Override
        public void subscribe(final ObservableEmitter<UploadInfo> emitter) throws Exception {
            for (final UploadInfo uploadInfo : mUploadInfoList) {
                // Any missing or empty file fails the whole upload before a request is built,
                // naming the file in the error.
                if (uploadInfo.mTotalProgress <= 0) {
                    String fileName = uploadInfo.getFilePath().substring(uploadInfo.getFilePath().lastIndexOf(File.separator) + 1);
                    emitter.onError(new Error(fileName + "文件已损坏/丢失,请移除错误附件！"));
                    return;
                }
            }
            //构造上传请求，创建call
            if (mFormMulti) {
                // All files go into one multipart request, sent to the first file's url, with the
                // first UploadInfo standing for the whole batch.
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM)
                        .addFormDataPart("createGroupId", "true");
                UploadInfo uploadInfo = null;
                List<Map> fileNameList = new ArrayList<>();
                for (UploadInfo uploadInfo0 : mUploadInfoList) {
                    if (uploadInfo == null) {
                        uploadInfo = uploadInfo0;
                    } else {
                        // Sizes are summed on the first entry, so files of 100 and 250 bytes give
                        // a total of 350 for progress.
                        uploadInfo.mTotalProgress = uploadInfo.mTotalProgress + uploadInfo0.mTotalProgress;
                    }
                    String filePath = uploadInfo0.getFilePath();
                    String fileName = uploadInfo0.getFilePath().substring(uploadInfo0.getFilePath().lastIndexOf(File.separator) + 1);
                    // Each file becomes a "files" part, and "nsSystemFiles" carries a JSON array
                    // of objects holding only each fileName.
                    builder.addFormDataPart("files", fileName, RequestBody.create(MediaType.parse("application/octet-stream"), new File(filePath)));

                    Map map = new HashMap();
                    map.put("fileName", fileName);
                    fileNameList.add(map);
                }
                builder.addFormDataPart("nsSystemFiles", JSONObject.toJSONString(fileNameList));
                RequestBody requestBody = builder.build();
                WrapperRequestBody wrapperRequestBody = new WrapperRequestBody(requestBody, emitter, uploadInfo);
                Request request = new Request.Builder()
                        .method("POST", wrapperRequestBody)
                        .url(uploadInfo.getUrl())
                        .build();
                Call call = mClient.newCall(request);
                // Only the first file's key is registered, so isInQueue() is true for the first
                // file alone.
                mUploadCalls.put(getFilePathKey(uploadInfo), call);
                mCallList.add(call);
            } else {
                for (final UploadInfo uploadInfo : mUploadInfoList) {
                    String filePath = uploadInfo.getFilePath();
                    RequestBody requestBody;
                    // With a form name, each file is wrapped in a one-part multipart form;
                    // otherwise the file itself is the request body.
                    if (!TextUtils.isEmpty(mFormName)) {
                        String fileName = uploadInfo.getFilePath().substring(uploadInfo.getFilePath().lastIndexOf(File.separator) + 1);
                        requestBody = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart(mFormName, fileName, RequestBody.create(MediaType.parse("Multipart/form-data"), new File(filePath)))
                                .build();
                    } else {
                        requestBody = RequestBody.create(MediaType.parse("Multipart/form-data"), new File(filePath));
                    }
                    WrapperRequestBody wrapperRequestBody = new WrapperRequestBody(requestBody, emitter, uploadInfo);
                    Request request = new Request.Builder()
                            .method("POST", wrapperRequestBody)
                            .url(uploadInfo.getUrl())
                            .build();
                    Call call = mClient.newCall(request);
                    mUploadCalls.put(getFilePathKey(uploadInfo), call);
                    mCallList.add(call);
                }
            }

            // Counts map keys, so in multi-form mode this is 1, and duplicate paths share one key
            // and count once.
            mTotalCount = mUploadCalls.size();
            mCurrUploadPos = 1;

            // Only the first call is started here; each later one starts from the previous call's
            // successful response, so uploads run one at a time in list order.
            if (!mUploadInfoList.isEmpty()) {
                execute(emitter);
            }
        }

        private void execute(final ObservableEmitter<UploadInfo> emitter) {
            // Removing index 0 from both lists keeps each UploadInfo paired with the Call built
            // for it.
            final UploadInfo uploadInfo = mUploadInfoList.remove(0);
            Call call = mCallList.remove(0);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // After an error no further uploads run: the remaining entries leave the map
                    // and the list.
                    emitter.onError(e);
                    removeRemainingCalls();
                    mUploadCalls.remove(getFilePathKey(uploadInfo));
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        if (mFormMulti) {
                            // The body is read in full here; it can only be consumed once.
                            String result = response.body().string();
                            LogUtil.d("----result=" + result);
                            JSONObject resultJSONObject = null;
                            try {
                                resultJSONObject = JSONObject.parseObject(result);
                            } catch (Exception e) {
                            }
                            // Success needs resultCode "200" and a non-empty resultData array; the
                            // whole array goes to the observer in one item, then the stream
                            // completes.
                            if (resultJSONObject != null && "200".equals(resultJSONObject.getString("resultCode"))) {
                                List<FileResultBean> resultList = null;
                                try {
                                    JSONArray jsonArray = resultJSONObject.getJSONArray("resultData");
                                    resultList = JSONArray.parseArray(jsonArray.toJSONString(), FileResultBean.class);
                                } catch (Exception e) {
                                }
                                if (resultList != null && !resultList.isEmpty()) {
                                    uploadInfo.mResultList = resultList;
                                    emitter.onNext(uploadInfo);
                                    emitter.onComplete();
                                } else {
                                    emitter.onError(new Throwable("上传附件失败,服务器内存不足"));
                                }
                            } else {
                                Exception exception = new Exception("文件上传失败 onResponse");
                                emitter.onError(exception);
                            }
                            mUploadCalls.remove(getFilePathKey(uploadInfo));
                            // Returns before the per-file steps below, since this single call
                            // covers every file.
                            return;
                        }
                        // Advances the 1-based position and clamps it: with 3 files it goes 2, 3,
                        // then stays 3 after the last success.
                        mCurrUploadPos++;
                        mCurrUploadPos = mCurrUploadPos > mTotalCount ? mTotalCount : mCurrUploadPos;
                        // Consumes the response body, so it must not be read again afterwards.
                        FileResultBean fileResultBean = checkResult(response);
                        if (fileResultBean != null) {
                            uploadInfo.setResult(fileResultBean);
                            emitter.onNext(uploadInfo);
                        } else {
                            // With no parsed result the path key is stored but nothing is emitted,
                            // so the observer's list gets no entry for this file.
                            uploadInfo.setResult(getFilePathKey(uploadInfo));
                        }

                        // Completes after the last file; otherwise the next queued call is
                        // started.
                        if (mUploadInfoList.isEmpty()) {
                            emitter.onComplete();
                        } else {
                            execute(emitter);
                        }
                    } else {
                        // A non-success status closes the response, fails the whole upload and
                        // drops every pending upload.
                        response.close();
                        Exception exception = new Exception("文件上传失败 onResponse");
                        emitter.onError(exception);
                        removeRemainingCalls();
                    }
                    // Runs after every handled response, so the map only holds calls that have not
                    // finished.
                    mUploadCalls.remove(getFilePathKey(uploadInfo));
                }
            });
        }

        /**
         * Unregisters and drops every not-yet-started upload so execute() is never reached for
         * them.
         */
        private void removeRemainingCalls() {
            for (UploadInfo info : mUploadInfoList) {
                mUploadCalls.remove(getFilePathKey(info));
            }
            mUploadInfoList.clear();
        }

        /**
         * Parses with Gson and returns only the first element of resultData when resultCode is
         * "200"; non-JSON bodies, missing keys or other codes give null.
         */
        private FileResultBean checkResult(Response response) {
            try {
                String result = response.body().string();
                LogUtil.e(result);
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
                String resultCode = jsonObject.get("resultCode").getAsString();
                if (resultCode != null && resultCode.equals("200")) {
                    JsonArray jsonArray = jsonObject.get("resultData").getAsJsonArray();
                    for (JsonElement jsonElement : jsonArray) {
                        LogUtil.e(jsonElement.toString());
                        return gson.fromJson(jsonElement.toString(), FileResultBean.class);
                    }
                }
            } catch (Exception e) {
            }
            return null;
        }

        /**
         * Prefers the path from before compression so keys match what the caller passed to
         * upload().
         */
        private String getFilePathKey(UploadInfo uploadInfo) {
            String filePath = uploadInfo.getRawFilePath();
            if (filePath != null && filePath.length() > 0) {
                return filePath;
            }
            return uploadInfo.getFilePath();
        }

    }

    public int getTaskSize() {
        // Counts calls registered and not yet finished.
        return mUploadCalls.size();
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    /**
     * Read by UploadObserver.onNext() for each progress callback.
     */
    public int getCurrUploadPos() {
        return mCurrUploadPos;
    }
}
