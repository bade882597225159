/*
 * Builds a TextWatcher that keeps a quantity EditText between minNum and maxNum. It enables or
 * disables the add and minus buttons to match, and writes the accepted count into the bean through
 * setG_num. Empty text counts as 1 and unparsable text as -1. Where the text is corrected, setText
 * re-enters onTextChanged if the watcher is attached to the same EditText, so the nested call runs
 * the same checks on the corrected value.
 */
package com.jalrarix.community.ui.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrarix.community.model.ChildBean;
import com.jalrarix.core.util.ActivityUtil;

public class TextViewUtil {


    /**
     * 获取编辑框的文字监听
     */
    public static TextWatcher getNumTextWatch(final Context context,
                                              final EditText textView,
                                              final int minNum, final int maxNum,
                                              final ChildBean bean,
                                              final TextView add,
                                              final TextView minus) {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            /**
             * 文字发生变化
             */
            public synchronized void onTextChanged(CharSequence s, int start,
                                                   int before, int count) {
                int num;
                if (!TextUtils.isEmpty(s.toString())) {
                    // Non-digit or out-of-range text counts as invalid. Empty text counts as 1.
                    try {
                        num = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        num = -1;
                    }
                } else {
                    num = 1;
                }

                //如果数字非法
                if (!(num >= 1 && maxNum >= 1)) {
                    // Reached for invalid text, or whenever maxNum is below 1. Only a typed 0 is
                    // corrected; any other case shows an error toast and leaves the bean
                    // unchanged.
                    if (num == 0) {
                        // When minNum is above 0 the text is first set to minNum, but the steps
                        // below then overwrite it with 1, so both the field and the bean's count
                        // end at 1.
                        if (minNum > num) {

                            ActivityUtil.showToast(context, "当前数量不能小于于最小数值" + minNum);

                            textView.setText(minNum + "");
                            textView.setSelection(textView.getText().toString().length());

                            //减号变为不可用
                            minus.setEnabled(false);
                            if (maxNum != minNum) {
                                add.setEnabled(true);
                            }
                        }
                        bean.setG_num("1");
                        textView.setText("1");
                        textView.setSelection(textView.getText().toString().length());

                    } else {
                        ActivityUtil.showToast(context, "您的输入有误或当前商品已下架，请重试");
                    }
                    return;
                }
                //设置加减为可用
                add.setEnabled(true);
                // Both buttons start enabled, and the branches below turn off whichever one sits
                // at a limit.
                minus.setEnabled(true);
                int inputNum = 1;
                // Example with minNum 2 and maxNum 5: text 2 disables minus, text 5 disables add,
                // and text 3 keeps both enabled and stores 3.
                if (minNum <= num && num <= maxNum) {//如果数字合理
                    //有效的使用
                    inputNum = num;
                    if (num == minNum && num == maxNum) {
                        add.setEnabled(false);
                        minus.setEnabled(false);
                    } else if (num == minNum) {
                        minus.setEnabled(false);
                    } else if (num == maxNum) {
                        add.setEnabled(false);
                    }
                } else if (num > maxNum) {
                    //数字超过了最大数,直接给数字赋值最大数字
                    ActivityUtil.showToast(context, "当前数量不能大于最大数值" + maxNum);
                    // Example: with maxNum 5, typing 7 shows a toast, rewrites the text to 5 and
                    // stores 5.
                    textView.setText(maxNum + "");
                    textView.setSelection(textView.getText().toString().length());
                    add.setEnabled(false);
                    // Minus stays enabled only when there is room below the maximum.
                    if (maxNum != minNum) {
                        minus.setEnabled(true);
                    }
                    inputNum = maxNum;
                } else if (num < minNum && num > maxNum) {
                    add.setEnabled(false);
                    minus.setEnabled(false);
                }

                // A value from 1 up to just below minNum matches none of the branches that set
                // inputNum, so the bean stores 1 while both buttons stay enabled.
                bean.setG_num(inputNum + "");
            }

            public void afterTextChanged(Editable s) {
            }

        };
        return textWatcher;
    }

}
