/*
 * Presents a bottom-anchored list of Money price options, each shown as its face value and its
 * sale price, and hands the chosen position back to the hosting context. show() first hides the
 * soft keyboard from the focused view, then sets bottom gravity and the window animation, then
 * lets AlertDialog show, which triggers onCreate to fill the ListView. Tapping a row dismisses the
 * dialog before calling SelectPriceListener with the anchor view and the position. The cancel
 * button and the Back key only dismiss.
 */
package com.jalrarix.community.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.Money;

import java.util.List;

public class SelectPriceDialog extends AlertDialog implements
        AdapterView.OnItemClickListener, View.OnClickListener {
    SelectPriceListener selectPriceListener;
    Button bt_cancle;
    ListView listView;
    List<Money> list;
    Context context;
    View view;

    public SelectPriceDialog(Context context, List<Money> list,
                             View view) {
        super(context, R.style.choose_type_dialog);
        this.list = list;
        this.context = context;
        // Construction fails with ClassCastException unless the context implements
        // SelectPriceListener.
        this.selectPriceListener = (SelectPriceListener) context;
        this.view = view;
    }

    @Override
    public void show() {
        // 先隐藏键盘
        InputMethodManager imm = (InputMethodManager) this.context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            View focus = ((Activity) context).getCurrentFocus();
            if (focus != null) {
                imm.hideSoftInputFromWindow(
                        focus.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.time_pickup_dialog_anim);
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chose_type);
        listView = (ListView) findViewById(R.id.listview);
        bt_cancle = (Button) findViewById(R.id.bt_cancle);
        ListAdapter adapter = new ArrayAdapter<String>(context,
                R.layout.item_chose_type_list, R.id.chose_type_item_tv,
                listToStrings(list));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        bt_cancle.setOnClickListener(this);

    }

    /**
     * Labels come from the list field, one per element and in the same order, so a clicked
     * position indexes the same Money. For example, values printing as 50 and 48 give 50元(售价：48元).
     */
    private String[] listToStrings(List<Money> money) {
        String[] strings = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            strings[i] = list.get(i).getP_value() + "元(售价：" + list.get(i).getP_real_value() + "元)";
        }
        return strings;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed here and returns true, so the key is not passed to the base class;
            // other keys fall through.
            case KeyEvent.KEYCODE_BACK:
                this.dismiss();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        this.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        this.dismiss();
        // this.view is the anchor passed to the constructor; the parameter named view is the
        // tapped row and is not forwarded.
        selectPriceListener.onItemClick(this.view, position);
    }

    public interface SelectPriceListener {
        void onItemClick(View view, int position);
    }

}
