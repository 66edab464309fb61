/*
 * Paints the wizard's step indicator from the TextViews it is given. Each setPart method fills the
 * circles and lines up to its step with cicle_true and npscolor, and leaves later ones as
 * cicle_false and updatecolor. It also sets the operation text to hidden, cancel or finish, taking
 * colors and strings from the application context.
 */
package com.huawei.netecosolar.ui.fragent;

import android.view.View;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.ui.base.MyApplication;

/**
 * Description：设备接入步骤指示器<br>
 */
public class DeviceAndNewPower {

    private TextView operation;

    private TextView picture2;

    private TextView pictureLine2;

    private TextView picture3;

    private TextView pictureLine3;

    private TextView picture4;

    /**
     * Indices are fixed: 0 operation, 1 picture2, 2 pictureLine2, 3 picture3, 4 pictureLine3, 5
     * picture4. An array shorter than six throws, and a reordered one puts the wrong view in the
     * wrong field.
     */
    public DeviceAndNewPower(Object[] objects) {

        this.operation = (TextView) objects[0];
        this.picture2 = (TextView) objects[1];
        this.pictureLine2 = (TextView) objects[2];
        this.picture3 = (TextView) objects[3];
        this.pictureLine3 = (TextView) objects[4];
        this.picture4 = (TextView) objects[5];

    }

    /**
     * Step 0: no indicator among these views is filled, and the operation text is hidden.
     */
    public void setPart1View() {
        operation.setVisibility(View.GONE);
        picture2.setBackgroundResource(R.drawable.cicle_false);
        pictureLine2.setBackgroundColor(MyApplication.getAppContext().getResources().getColor(R.color.updatecolor));
        picture3.setBackgroundResource(R.drawable.cicle_false);
        pictureLine3.setBackgroundColor(MyApplication.getAppContext().getResources().getColor(R.color.updatecolor));
        picture4.setBackgroundResource(R.drawable.cicle_false);
    }

    public void setPart2View() {
        operation.setVisibility(View.VISIBLE);
        operation.setText(MyApplication.getAppContext().getString(R.string.bt_cancel));
        picture2.setBackgroundResource(R.drawable.cicle_true);
        pictureLine2.setBackgroundColor(MyApplication.getAppContext().getResources().getColor(R.color.npscolor));
        picture3.setBackgroundResource(R.drawable.cicle_false);
        pictureLine3.setBackgroundColor(MyApplication.getAppContext().getResources().getColor(R.color.updatecolor));
        picture4.setBackgroundResource(R.drawable.cicle_false);
    }

    /**
     * Step 2: the second and third circles and their lines are filled, and the operation text
     * still reads cancel.
     */
    public void setPart3View() {
        operation.setText(MyApplication.getAppContext().getString(R.string.bt_cancel));
        operation.setVisibility(View.VISIBLE);
        picture2.setBackgroundResource(R.drawable.cicle_true);
        pictureLine2.setBackgroundColor(MyApplication.getAppContext().getResources().getColor(R.color.npscolor));
        picture3.setBackgroundResource(R.drawable.cicle_true);
        pictureLine3.setBackgroundColor(MyApplication.getAppContext().getResources().getColor(R.color.npscolor));
        picture4.setBackgroundResource(R.drawable.cicle_false);
    }

    /**
     * Result screen: all three circles are filled and the operation text becomes finish.
     */
    public void setPart4View() {
        operation.setText(MyApplication.getAppContext().getResources().getString(R.string.bt_finish));
        operation.setVisibility(View.VISIBLE);
        picture2.setBackgroundResource(R.drawable.cicle_true);
        pictureLine2.setBackgroundColor(MyApplication.getAppContext().getResources().getColor(R.color.npscolor));
        picture3.setBackgroundResource(R.drawable.cicle_true);
        pictureLine3.setBackgroundColor(MyApplication.getAppContext().getResources().getColor(R.color.npscolor));
        picture4.setBackgroundResource(R.drawable.cicle_true);
    }

}
