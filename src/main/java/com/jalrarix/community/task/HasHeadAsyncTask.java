/*
 * Runs a request whose response carries a result code, a message and a data string, and turns a
 * successful one into an object of the caller's type. The sample passed as Class decides that
 * type. A String sample takes the data as is; any other sample is filled from the data's JSON
 * object by reflection on its class. The object goes to the DealResultListener. A failure goes to
 * failResult and a toast, which setNotShowNetError can mute. Constructors differ in whether a
 * loading dialog is set up.
 */
package com.jalrarix.community.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jalrarix.community.R;
import com.jalrarix.community.interfaces.DealResultListener;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.ui.util.CustomProgressDialog;
import com.jalrarix.core.json.JSONException;
import com.jalrarix.core.json.JSONObject;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.reflect.ReflectUtil;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;

public abstract class HasHeadAsyncTask<T> extends CommonAsyncTask<HasHeadResult> {

    protected DealResultListener<T> listener;
    protected Object[] params;
    private boolean notShowNetError;

    private T instance;
    /**
     * Field initializers run after super(context) returns, so this.context is already whatever the
     * superclass constructor stored.
     */
    CustomProgressDialog dialog = new CustomProgressDialog(this.context, R.style.dialog);

    /**
     * With isProgressDialog true no dialog is set up here; otherwise loadingResId is stored and
     * attached.
     */
    public HasHeadAsyncTask(Context context, int loadingResId, boolean isProgressDialog, DealResultListener<T> listener, T Class, Object... params) {
        super(context);
        if (!isProgressDialog) {
            this.loadingresid = loadingResId;
            initLoadDialog(loadingresid);
        }

        this.params = params;
        this.listener = listener;
        this.instance = Class;
    }

    /**
     * Leaves the dialog to the super constructor, and params stays null.
     */
    public HasHeadAsyncTask(Context context, int loadingResId, DealResultListener<T> listener, T Class) {
        super(context, loadingResId);
        this.listener = listener;
        this.instance = Class;
    }

    public HasHeadAsyncTask(Context context, DealResultListener<T> listener, T Class, Object... params) {
        super(context);
        this.loadingresid = R.string.loading;
        initLoadDialog(loadingresid);

        this.params = params;
        this.listener = listener;
        this.instance = Class;
    }

    public HasHeadAsyncTask(Context context, int loadingResId, T Class) {
        super(context);
        this.loadingresid = loadingResId;
        initLoadDialog(loadingresid);
        this.instance = Class;
    }


    public HasHeadAsyncTask(Context context, boolean isProgressDialog, DealResultListener<T> listener, T Class, Object... params) {
        super(context);
        if (!isProgressDialog) {
            this.loadingresid = R.string.loading;
            initLoadDialog(loadingresid);
        }

        this.params = params;
        this.listener = listener;
        this.instance = Class;
    }

    public HasHeadAsyncTask(Context context, T Class, Object... params) {
        super(context);
        loadingresid = R.string.loading;
        initLoadDialog(loadingresid);
        this.params = params;
        this.instance = Class;
    }


    public HasHeadAsyncTask(Context context, T Class) {
        super(context);
        loadingresid = R.string.loading;
        initLoadDialog(loadingresid);
        this.instance = Class;
    }

    public void setNotShowNetError(boolean notShowNetError) {
        this.notShowNetError = notShowNetError;
    }

    @Override
    public void onAfterDoInBackgroup(HasHeadResult headResult) {
        if (headResult != null) {
            if (1 == headResult.getResult()) {
                T vo=null;
                // Null or empty data skips parsing, so the listener receives null even on a
                // successful result.
                if (!TextUtils.isEmpty(headResult.getData())) {
                    if(instance instanceof String){
                        vo = (T)headResult.getData();
                    }else{
                        vo = getWithObject(headResult.getData(),instance);
                    }
                }

                if (listener != null) listener.dealResult(vo);
            } else {
                failResult(headResult);//失败处理
                if (!notShowNetError) {
                    ActivityUtil.showToast(context, headResult.getMsg() + "");
                }
            }

        } else {
            if (!notShowNetError) ActivityUtil.showToast(context, R.string.msg_load_error);
        }
    }

    /**
     * Empty hook run on a non-1 result before the toast; subclasses override it to react to the
     * failure.
     */
    public void failResult(HasHeadResult vo) {

    }

    /**
     * This method's own T shadows the class's T. It builds a new object of t's runtime class from
     * the JSON object; a malformed string or a failed copy gives null instead of throwing.
     */
    private <T> T getWithObject(String json, T t) {
        T t_temp;
        try {
            JSONObject jsonObject = new JSONObject(json);
            t_temp = (T) ReflectUtil.copy(t.getClass(), jsonObject);
        } catch (ReflectException e) {
            t_temp = null;
        } catch (JSONException e) {
            t_temp = null;
        }
        return t_temp;
    }

    /**
     * A finishing activity sets the loadingresid field to 0, while the dialog is attached whenever
     * the argument itself is nonzero.
     */
    private void initLoadDialog(int loadingResId) {
        if (this.context instanceof Activity && ((Activity) this.context).isFinishing()) {
            loadingresid = 0;
        }
        if (loadingResId != 0) {
            dialog.setResId(loadingResId);
            setLoadingDialog(dialog);
        }
    }

}
