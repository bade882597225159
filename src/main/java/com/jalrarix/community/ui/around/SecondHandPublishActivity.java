/*
 * Lets the user compose a second-hand listing, either a sale (type 1, the default) or a wanted
 * request, and post it to the server. preparedCreate reads the type from the intent, initView
 * binds the form views and listeners, and initData adapts labels and loads the category and
 * condition lists from the base config. Category and condition picks come back through
 * onSingleSelectItemsId and the swap checkbox through checkedChangeListener, so that publishGood
 * can validate everything, build a SecondHand and hand it to SecondHandPublishAsyncTask. On
 * success the activity returns RESULT_OK and finishes, and pressing back asks for confirmation
 * once anything has been entered.
 */
package com.jalrarix.community.ui.around;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.BaseConfigInfo;
import com.jalrarix.community.model.Category;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.LuckyYbInfo;
import com.jalrarix.community.model.SecondHand;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.ui.BaseEditPictureActivity;
import com.jalrarix.community.ui.dialog.MultipleSelectTypeDialog;
import com.jalrarix.community.ui.picture.AlbumInitHelper;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.community.ui.util.CustomDialogUtil;
import com.jalrarix.community.ui.view.EditUploadPhoto;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.json.JSONException;
import com.jalrarix.core.json.JSONObject;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.reflect.ReflectUtil;
import com.jalrarix.core.util.ActivityUtil;

import java.util.List;

/**
 * 发布二手交易（出售 / 求购）
 */
public class SecondHandPublishActivity extends BaseEditPictureActivity implements View.OnClickListener, MultipleSelectTypeDialog.MultipleSelectTypeListener {

    /**
     * Intent extra key for the form type: 1 builds the sale form, and any other value builds the
     * wanted form, though publishGood only submits for 1 or 2.
     */
    public static final String SECOND_HAND_PUBLISH_TYPE = "second_hand_publish_type";
    private int second_hand_publish_type;
    EditUploadPhoto editUploadPhoto;
    EditText ed_title, ed_desc, ed_price, ed_tel;
    Topbar topbar;
    LinearLayout tr_price, tr_category, tr_new;
    TextView tv_category, tv_new;
    List<Category> list_category, list_new;
    /**
     * "-1" marks that nothing has been picked yet; onSingleSelectItemsId replaces it with the
     * chosen id, and onBackPressed and publishGood both compare against "-1".
     */
    private String category_id = "-1", new_id = "-1";
    private CheckBox push_swop;
    /**
     * Mirrors the push_swop checkbox through checkedChangeListener; publishGood sends it as "1"
     * when checked and "0" otherwise.
     */
    private boolean is_swop;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.second_hand_publish_layout);
        // A missing extra falls back to 1, so the sale form is shown.
        second_hand_publish_type = getIntent().getIntExtra(SECOND_HAND_PUBLISH_TYPE, 1);
        // Sets up AlbumInitHelper, whose chosen-picture list is read by onBackPressed and by the
        // photo callbacks below.
        AlbumInitHelper.init();
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.second_category_topbar);
        editUploadPhoto = (EditUploadPhoto) findViewById(R.id.second_hand_publish_detial_edit_photo);
        ed_title = (EditText) findViewById(R.id.second_hand_publish_detial_edit_title);
        ed_desc = (EditText) findViewById(R.id.second_hand_publish_detial_edit_desc);
        ed_price = (EditText) findViewById(R.id.second_hand_publish_detial_edit_price);
        tv_category = (TextView) findViewById(R.id.second_hand_publish_detial_edit_category);
        ed_tel = (EditText) findViewById(R.id.second_hand_publish_detial_edit_tel);
        tv_new = (TextView) findViewById(R.id.second_hand_publish_detial_edit_new);

        push_swop = (CheckBox) findViewById(R.id.push_swop);
        // The listener field is assigned by its initializer when the activity object is
        // constructed, so it is already non-null when initView attaches it here.
        push_swop.setOnCheckedChangeListener(checkedChangeListener);

        tr_price = (LinearLayout) findViewById(R.id.second_hand_publish_detial_tr_price);
        tr_category = (LinearLayout) findViewById(R.id.second_hand_publish_detial_tr_category);
        tr_new = (LinearLayout) findViewById(R.id.second_hand_publish_detial_tr_new);

        // All four text fields share one listener, which keeps each field's hint in that view's
        // tag while it has focus.
        ed_title.setOnFocusChangeListener(onFocusChangeListener);
        ed_desc.setOnFocusChangeListener(onFocusChangeListener);
        ed_price.setOnFocusChangeListener(onFocusChangeListener);
        ed_tel.setOnFocusChangeListener(onFocusChangeListener);
    }

    @Override
    protected void initData() {
        // The sale form keeps the photo grid and the layout's price input type. The wanted form
        // hides the photo grid, turns price into free text and relabels the price and condition
        // titles.
        if (second_hand_publish_type == 1) {
            topbar.setTitle(R.string.text_second_hand_sale_i);
        } else {
            editUploadPhoto.setVisibility(View.GONE);
            ed_price.setInputType(InputType.TYPE_CLASS_TEXT);
            ((TextView) findViewById(R.id.second_hand_publish_detial_edit_price_title)).setText(R.string.text_apply_price_title);
            ((TextView) findViewById(R.id.second_hand_publish_detial_edit_new_title)).setText(R.string.text_apply_price_new);
            topbar.setTitle(R.string.text_second_hand_buy_i);
        }
        topbar.setRightButton(R.string.text_publish);
        topbar.setRightListener(this);
        tr_category.setOnClickListener(this);
        tr_new.setOnClickListener(this);
        // These lists feed the selection dialogs opened in onClick.
        list_category = BaseConfigInfo.getBaseConfigInfo(mApplication).getSecondhand_categories();
        list_new = BaseConfigInfo.getBaseConfigInfo(mApplication).getSecondhand_old_new_degree();
    }

    @Override
    public void onBackPressed() {
        // Leaves without a prompt only when every text field is empty, neither category nor
        // condition is picked and no picture is chosen. The inner parentheses change nothing,
        // since every operand is joined by &&.
        if ((TextUtils.isEmpty(ed_title.getText().toString())
                && TextUtils.isEmpty(ed_desc.getText().toString()))
                && TextUtils.isEmpty(ed_price.getText().toString())
                && TextUtils.isEmpty(ed_tel.getText().toString())
                && category_id.equals("-1")
                && new_id.equals("-1")
                && AlbumInitHelper.getChoosedPicList().size() == 0) {
            super.onBackPressed();
        } else {
            // Anything entered triggers a confirmation dialog: the positive button leaves, and the
            // negative button keeps the user on the form.
            CustomDialogUtil.showCustomerDialog(SecondHandPublishActivity.this, R.string.text_prompt, R.string.text_hint_context,
                    R.string.text_apply_submit, R.string.text_apply_cancel, new ConfirmDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            // The qualified super call bypasses this override; calling
                            // onBackPressed() from here would rerun the check and show the dialog
                            // again.
                            SecondHandPublishActivity.super.onBackPressed();
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Topbar's publish button, wired in initData through setRightListener(this).
            case R.id.right_button:
                publishGood();
                break;
            case R.id.second_hand_publish_detial_tr_category:
                // The clicked row v is handed to the dialog so that onSingleSelectItemsId can tell
                // from view.getId() which field the chosen value belongs to.
                MultipleSelectTypeDialog categoryTypeDialog =
                        new MultipleSelectTypeDialog(this, list_category, null, v, false,
                                "类型（单选）");
                categoryTypeDialog.show();
                break;
            case R.id.second_hand_publish_detial_tr_new:
                MultipleSelectTypeDialog typeDialog =
                        new MultipleSelectTypeDialog(this, list_new, null, v, false,
                                "新旧程度（单选）");
                typeDialog.show();
                break;
        }
    }

    /**
     * Checks the fields in order, shows a toast for the first failure and returns without posting.
     * The title must be 1 to 40 characters after trimming, the description 1 to 800, and a sale
     * price 1 to 20. A category is required, a condition is required for a sale, and the phone
     * must be empty or at least 11 characters.
     */
    private void publishGood() {
        SecondHand secondHand = new SecondHand();
        String title = ed_title.getText().toString().trim();
        // The length is measured after trim, so "  abc  " counts as 3 and "   " fails as empty.
        if (title.length() > 40) {
            ActivityUtil.showToast(SecondHandPublishActivity.this, R.string.text_second_hand_limit_size);
            return;
        } else {
            if (title.toString().trim().equals("")) {
                ActivityUtil.showToast(SecondHandPublishActivity.this, R.string.text_hk_title);
                return;
            }
        }
        String desc = ed_desc.getText().toString().trim();
        if (desc.length() > 800) {
            ActivityUtil.showToast(SecondHandPublishActivity.this, R.string.text_second_hand_limit_size);
            return;
        } else {
            if (desc.toString().trim().equals("")) {
                ActivityUtil.showToast(SecondHandPublishActivity.this, R.string.text_hk_desc);
                return;
            }
        }
        String price = ed_price.getText().toString().trim();
        // Only a sale requires a price, so a wanted request may leave it empty.
        if (second_hand_publish_type == 1) {
            if (price.length() > 20) {
                ActivityUtil.showToast(SecondHandPublishActivity.this, R.string.text_second_hand_limit_size);
                return;
            } else {
                if (price.toString().trim().equals("")) {
                    ActivityUtil.showToast(SecondHandPublishActivity.this, "请输入商品价格");
                    return;
                }
            }
        }
        if (category_id.equals("-1")) {
            ActivityUtil.showToast(SecondHandPublishActivity.this, R.string.text_second_hand_limit_category);
            return;
        }
        if (second_hand_publish_type == 1) {
            if (new_id.equals("-1")) {
                ActivityUtil.showToast(SecondHandPublishActivity.this, R.string.text_second_hand_limit_new);
                return;
            }
        }
        String tel = ed_tel.getText().toString().trim();
        // The empty branch is the passing case: "" or an 11-character "13800000000" passes, while
        // "12345" (1 to 10 characters) shows the phone toast.
        if (tel.equals("") || tel.length() >= 11) {
        } else {
            ActivityUtil.showToast(SecondHandPublishActivity.this, R.string.text_second_hand_limit_phone);
            return;
        }
        // The sale branch repeats the price and condition checks that already passed above, so
        // they cannot fail here before the fields are filled.
        if (second_hand_publish_type == 1) {
            if (price.length() > 20) {
                ActivityUtil.showToast(SecondHandPublishActivity.this, R.string.text_second_hand_limit_size);
                return;
            } else {
                if (price.toString().trim().equals("")) {
                    ActivityUtil.showToast(SecondHandPublishActivity.this, "请输入商品价格");
                    return;
                }
            }
            if (new_id.equals("-1")) {
                ActivityUtil.showToast(SecondHandPublishActivity.this, R.string.text_second_hand_limit_new);
                return;
            }
            // The type goes to the server as a string, for example "1".
            secondHand.setSh_type("" + second_hand_publish_type);
            secondHand.setSh_title(title);
            secondHand.setSh_desc(desc);
            secondHand.setSh_categoty_id(category_id);
            secondHand.setSh_price(price);
            secondHand.setSh_new_id(new_id);
            String swop = "0";
            if (is_swop) {
                swop = "1";
            }
            secondHand.setSh_can_exchange(swop);
            secondHand.setSh_contact_tel(tel);
            // The photos are taken from the upload grid's current list.
            secondHand.setA_photos(editUploadPhoto.getList());
            new SecondHandPublishAsyncTask(this, secondHand).execute();
        } else {
            // Only type 2 is submitted here; any other non-1 type passes validation and ends with
            // no request and no toast.
            if (second_hand_publish_type == 2) {
                // For a wanted request the condition is optional and is set only when picked. The
                // photo list is still read, even though the grid is hidden in this mode.
                if (price.length() > 20) {
                    ActivityUtil.showToast(SecondHandPublishActivity.this, R.string.text_second_hand_limit_size);
                    return;
                } else {
                    if (!new_id.equals("-1")) {
                        secondHand.setSh_new_id(new_id);
                    }
                    secondHand.setSh_type("" + second_hand_publish_type);
                    secondHand.setSh_title(title);
                    secondHand.setSh_desc(desc);
                    secondHand.setSh_categoty_id(category_id);
                    String swop = "0";
                    if (is_swop) {
                        swop = "1";
                    }
                    secondHand.setSh_can_exchange(swop);
                    secondHand.setSh_price(price);
                    secondHand.setSh_contact_tel(tel);
                    secondHand.setA_photos(editUploadPhoto.getList());
                    new SecondHandPublishAsyncTask(this, secondHand).execute();
                }
            }
        }
    }

    @Override
    protected void afterTakePicture(ImageItem imageItem) {
        // A newly taken photo is marked selected and appended to the shared chosen list, and then
        // the grid is redrawn from that list.
        imageItem.setSelected(true);
        AlbumInitHelper.getChoosedPicList().add(imageItem);
        editUploadPhoto.updateGridByList(AlbumInitHelper.getChoosedPicList());
    }

    @Override
    protected void afterEditPictureList(List<ImageItem> imageItemList) {
        // The base class handles the edited list first, and the grid then redraws from the shared
        // chosen list rather than from the argument.
        super.afterEditPictureList(imageItemList);
        editUploadPhoto.updateGridByList(AlbumInitHelper.getChoosedPicList());
    }

    @Override
    protected void afterGetPicture(List<ImageItem> imageItemList) {
        // The argument is ignored; the grid is rebuilt from the shared chosen list.
        editUploadPhoto.updateGridByList(AlbumInitHelper.getChoosedPicList());
    }

    /**
     * Posts the listing: onDoInBackgroup sends the request, and onAfterDoInBackgroup receives its
     * HasHeadResult.
     */
    private class SecondHandPublishAsyncTask extends CommunityAsyncTask<HasHeadResult> {
        SecondHand secondHand;

        public SecondHandPublishAsyncTask(Context context, SecondHand secondHand) {
            super(context);
            this.secondHand = secondHand;
        }

        @Override
        public void onAfterDoInBackgroup(HasHeadResult result) {
            // A null result shows the publish-error toast. A non-null result whose code is not 1
            // does nothing, so the form stays open.
            if (result != null) {
                if (result.getResult() == 1) {
                    String pdata = result.getData();
                    Intent data = new Intent();
                    // A non-empty data string is parsed as JSON and copied by reflection into
                    // LuckyYbInfo, which is returned as the "lucky_yb_info" extra. A parse or copy
                    // failure only prints the stack trace, and RESULT_OK is still returned with an
                    // intent that lacks the extra.
                    if (!TextUtils.isEmpty(pdata)) {
                        try {
                            LuckyYbInfo luckyYbInfo = (LuckyYbInfo) ReflectUtil.copy(LuckyYbInfo.class, new JSONObject(pdata));
                            if (luckyYbInfo != null) {
                                data.putExtra("lucky_yb_info", luckyYbInfo);
                            }
                        } catch (ReflectException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    SecondHandPublishActivity.this.setResult(RESULT_OK, data);
                    SecondHandPublishActivity.this.finish();
                }
            } else {
                ActivityUtil.showToast(SecondHandPublishActivity.this, R.string.text_second_hand_publish_error);
            }
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
            // The request is made as the currently logged-in user taken from the application
            // object.
            String u_id = ((CommunityApplication) mApplication).getUser_2().getU_id();
            return ((CommunityApplication) mApplication).getApi().postSecondHandPublish(u_id, secondHand);
        }
    }

    /**
     * The flag is updated on every toggle, so publishGood reads the checkbox state from the moment
     * of publishing.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener =
            new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            is_swop = isChecked;
        }
    };

    // Hides the hint while the field has focus and restores it afterwards
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The cast holds because initView registers this listener only on EditTexts. On focus
            // the hint text is saved in the tag and cleared, and on losing focus it is put back
            // from the tag.
            EditText editText = (EditText)v;
            if(hasFocus){
                String hintText = editText.getHint().toString();
                editText.setTag(hintText);
                editText.setHint("");
            }else{
                String hintText = (String) editText.getTag();
                editText.setHint(hintText);
            }
        }
    };

    @Override
    public void onSingleSelectItemsId(View view, String values, String desc, SparseBooleanArray idBooleanArray) {
        // Routes the result by the row view given to the dialog in onClick. values becomes the
        // stored id and desc the text shown in that row.
        switch (view.getId()) {
            case R.id.second_hand_publish_detial_tr_category:
                category_id = values;
                tv_category.setText(desc);
                break;
            case R.id.second_hand_publish_detial_tr_new:
                new_id = values;
                tv_new.setText(desc);
                break;
        }
    }

    /**
     * Multiple selection is not handled; only the single-select callback updates this form.
     */
    @Override
    public void onMultipleSelectItemsIds(View view, String values, String desc, SparseBooleanArray idBooleanArray) {

    }

    @Override
    public void onMultipleSelectDismiss(View view, SparseBooleanArray idBooleanArray) {

    }
}
