/*
 * Custom RelativeLayout that inflates a fixed set of icons and labels, then draws dashed connector
 * lines and small arrowheads between them to show the flow directions carried by an
 * EnergyFlowBean. A caller passes a bean to setData(EnergyFlowBean), which only stores it and
 * sends REFRESH_VIEW. The handler then reaches refreshView and setData(), which update visibility,
 * power texts and the alarm image, request a new layout and redraw. onLayout records the bounds of
 * six icons in sizeList, and dispatchDraw reads them to place the lines on top of the children.
 * Until the first bean has been applied, only two gray default lines are drawn; after that,
 * drawTLine picks paints and arrows from the bean's flow codes.
 */
package com.huawei.netecosolar.ui.owndesin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.EnergyFlowBean;
import com.huawei.netecosolar.domain.SizeInfo;
import com.huawei.netecosolar.ui.tools.HandlerUtil;
import com.huawei.netecosolar.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnergyView extends RelativeLayout {
    /**
     * Holds the canvas of the current dispatchDraw pass so that drawTLine, drawDefaultLine and
     * drawAL can draw on it; it is only meaningful while a draw is in progress.
     */
    private Canvas canvas;

    private ImageView ivGuangFu, ivDianWang, ivDianChi, ivJiaYong, ivDianBiao, alarmSstaus;

    private RelativeLayout ivNiBianQi;

    private LinearLayout llNiBianDianBiao, llDianBiao, llDianChi, llJiaYong;

    private TextView tvNiBianGL, tvDianChiGL, tvDianWang, tvDianBiaoGL, tvJiaYongGL;

    // 能流图数据bean
    EnergyFlowBean enFlowBean;

    // 智能电表、电池是否存在
    private boolean isMeterExist, isBatteryExist;

    /**
     * Six icons in a fixed order, copied by onLayout into sizeList in the same order: 0 ivGuangFu,
     * 1 ivNiBianQi, 2 ivDianWang, 3 ivDianChi, 4 ivJiaYong, 5 ivDianBiao.
     */
    private List<View> viewList = new ArrayList<View>();

    /**
     * Bounds captured in the latest onLayout, each relative to that icon's own parent, which is
     * why the draw code adds container offsets such as llNiBianDianBiao.getLeft().
     */
    private List<SizeInfo> sizeList;

    /**
     * All three paints use a 3 px stroke with a 10 on, 5 off dash: linePaint and blackPaint stroke
     * the connectors in the highlight and gray colors, and dashPaint draws arrow stems and heads.
     */
    private Paint linePaint;

    private Paint dashPaint, blackPaint;

    /**
     * Message code paired with refreshView in initHandler and sent by setData(EnergyFlowBean).
     */
    private static final int REFRESH_VIEW = 1;

    private HandlerUtil handlerUtil;

    private Handler myHandler;

    // 是否首次创建视图
    private boolean isFirstCreate = true;

    public EnergyView(Context context) {
        this(context, null);
    }

    public EnergyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 加载能流图视图
        LayoutInflater.from(context).inflate(R.layout.energy_view, this);

        // init must follow the inflate call, because findViewById only finds the children once the
        // layout has been added to this view.
        init();
    }

    private void init() {
        initHandler();

        ivGuangFu = (ImageView) findViewById(R.id.iv_guangfu); // 光伏图标
        ivNiBianQi = (RelativeLayout) findViewById(R.id.iv_nibian); // 逆变器图标
        ivDianWang = (ImageView) findViewById(R.id.iv_dianwang); // 电网
        ivDianChi = (ImageView) findViewById(R.id.iv_dianchi); // 电池
        ivJiaYong = (ImageView) findViewById(R.id.iv_jiayong); // 用电负荷
        ivDianBiao = (ImageView) findViewById(R.id.iv_dianbiao); // 智能电表
        tvNiBianGL = (TextView) findViewById(R.id.tv_nibian_gonglv); // 逆变器功率
        tvDianChiGL = (TextView) findViewById(R.id.tv_dianchi_gonglv); // 电池功率
        tvDianWang = (TextView) findViewById(R.id.tv_dianwang); // 电网功率
        tvDianBiaoGL = (TextView) findViewById(R.id.tv_dianbiao_gonglv); // 电表功率
        tvJiaYongGL = (TextView) findViewById(R.id.tv_jiayong_gonglv); // 负载功率
        alarmSstaus = (ImageView) findViewById(R.id.alarm_staus);

        llNiBianDianBiao = (LinearLayout) findViewById(R.id.ll_nibian_and_dianbiao);
        llDianBiao = (LinearLayout) findViewById(R.id.ll_dianbiao);
        llDianChi = (LinearLayout) findViewById(R.id.ll_dianchi);
        llJiaYong = (LinearLayout) findViewById(R.id.ll_jiayong);

        // The order of these adds fixes the sizeList indices that drawTLine and drawDefaultLine
        // read, so inserting or reordering a view shifts every index.
        viewList.add(ivGuangFu);
        viewList.add(ivNiBianQi);
        viewList.add(ivDianWang);
        viewList.add(ivDianChi);
        viewList.add(ivJiaYong);
        viewList.add(ivDianBiao);

        initPaint();
    }

    private void initHandler() {
        // Pairs the code REFRESH_VIEW with the name of refreshView, the public method that applies
        // the stored bean.
        Map<Integer, String> methodMap = new HashMap<Integer, String>();
        methodMap.put(REFRESH_VIEW, "refreshView");

        handlerUtil = new HandlerUtil(EnergyView.this, methodMap);
        handlerUtil.setDismissProgross(false);

        myHandler = handlerUtil.getHandler();
    }

    /**
     * Reached when the handler processes REFRESH_VIEW; the Message itself is not read.
     */
    public void refreshView(Message msg) {
        setData();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        List<String> tags = new ArrayList<String>();
        tags.add("guangfu");
        tags.add("nibian");
        tags.add("dianwang");
        tags.add("dianchi");
        tags.add("jiayong");
        tags.add("dianbiao");

        // A fresh list is built on every layout pass from each view's current left, top, right and
        // bottom; setData calls requestLayout so this runs again after visibility changes move the
        // icons.
        sizeList = new ArrayList<>();

        sizeList.clear();

        for (int i = 0; i < viewList.size(); i++) {
            View view = viewList.get(i);
            int left = view.getLeft();
            int top = view.getTop();
            int right = view.getRight();
            int bottom = view.getBottom();
            sizeList.add(new SizeInfo(left, top, right, bottom));
        }
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // 箭头画笔
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // dashPaint keeps the default fill style, so the triangle that drawAL closes is filled,
        // while the two connector paints below use STROKE.
        dashPaint.setColor(EnergyView.this.getResources().getColor(R.color.dark_org));
        dashPaint.setStrokeWidth(3);
        PathEffect effects1 = new DashPathEffect(new float[] {10, 5}, 0);
        dashPaint.setPathEffect(effects1);

        // 高亮连线画笔
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(EnergyView.this.getResources().getColor(R.color.dark_org));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);
        PathEffect effect = new DashPathEffect(new float[] {10, 5}, 0);
        linePaint.setPathEffect(effect);

        // 灰色连线画笔
        blackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blackPaint.setColor(EnergyView.this.getResources().getColor(R.color.gray));
        blackPaint.setStyle(Paint.Style.STROKE);
        blackPaint.setStrokeWidth(3);
        PathEffect effectBlack = new DashPathEffect(new float[] {10, 5}, 0);
        blackPaint.setPathEffect(effectBlack);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The canvas is stored, the children are drawn first, and the lines come afterwards, so
        // the connectors appear on top of the child views.
        this.canvas = canvas;

        super.dispatchDraw(canvas);

        // isFirstCreate becomes false only in setData() after its null check, so drawTLine runs
        // only once a bean has been applied.
        if (isFirstCreate) {
            drawDefaultLine();
        } else {
            drawTLine();
        }

    }

    /**
     * Draws the first line, an optional battery path, then either the meter, load and
     * meter-to-grid lines or a direct line to ivDianWang; a highlighted part uses linePaint and
     * usually a drawAL arrow, while an unknown code leaves it gray.
     */
    private void drawTLine() {
        int startX;
        int startY;
        int endX;
        int endY;
        Paint paint;
        // 光伏
        SizeInfo guangfuInfo = sizeList.get(0);
        // 逆变器
        SizeInfo nibianAnddianbiaoInfo = sizeList.get(1);
        // 逆变电表切换布局左边相对父控件距离
        int nibianAnddianbiaoleft = llNiBianDianBiao.getLeft();

        // 光伏-逆变器之间的直线
        // 光伏的右边缘作为直线起点
        startX = guangfuInfo.getRight();
        // 光伏高度中点
        startY = guangfuInfo.getTop() / 2 + guangfuInfo.getBottom() / 2;

        // 逆变器的左边缘作为直线的终点
        endX = nibianAnddianbiaoleft + nibianAnddianbiaoInfo.getLeft();
        // Each half is divided before adding, so with top 41 and bottom 99 the y is 20 + 49 = 69,
        // one pixel above the exact center of 70.
        endY = guangfuInfo.getTop() / 2 + guangfuInfo.getBottom() / 2;

        // 光伏和逆变器之间的连线的中点
        int nibianxStartX = startX / 2 + endX / 2;

        // nibianxStartX and midY mark this line's midpoint; the battery branch overwrites both,
        // and tCurveFlow "4" later reads whichever values remain.
        int midY = startY;

        paint = blackPaint;
        // 购电灰色直线
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // inputFlow "1" highlights this line and draws an arrow whose tip sits at the midpoint,
        // pointing toward larger x; any other value leaves it gray.
        if ("1".equals(enFlowBean.getInputFlow())) {
            paint = linePaint;
            drawAL(nibianxStartX - 10, midY, nibianxStartX, midY);
        }

        canvas.drawLine(startX, startY, endX, endY, paint);

        // 电池
        Path path = new Path();
        path.reset();
        // 电池存在时开始画
        if (isBatteryExist) {
            // 电池布局顶部边距
            int dianchiTop = llDianChi.getTop();
            // 电池
            SizeInfo chidainInfo = sizeList.get(3);
            // 电池图标的水平中点
            int leftLeftX = chidainInfo.getLeft() / 2 + chidainInfo.getRight() / 2;
            // 电池图标顶部相对于父控件的y坐标
            int leftLeftY = chidainInfo.getTop() + dianchiTop;
            // The path starts at the top center of ivDianChi, moves vertically to topLineHeight,
            // 30 px lower on screen than the first line, then runs across to the left edge of
            // ivNiBianQi.
            int rightleftX = endX;
            int heightxNibianAndDianchi = guangfuInfo.getTop() / 2 + guangfuInfo.getBottom() / 2;
            // 电池-逆变器之间连线高度
            int topLineHeight = heightxNibianAndDianchi + 30;
            // 电池连线的中点
            nibianxStartX = leftLeftX / 2 + rightleftX / 2;
            // Vertical midpoint of the battery leg: with leftLeftY 400 and topLineHeight 130 it is
            // 200 + 65 = 265.
            midY = leftLeftY / 2 + topLineHeight / 2;
            path.moveTo(leftLeftX, leftLeftY);
            path.lineTo(leftLeftX, topLineHeight);
            path.lineTo(rightleftX, topLineHeight);
            // "1" draws an arrow pointing up (toward smaller y) on the vertical leg and "2" one
            // pointing down; "0" uses gray, and any other code keeps the paint the first line
            // used.
            if ("0".equals(enFlowBean.getBatteryFlow())) {
                paint = blackPaint;
            } else if ("1".equals(enFlowBean.getBatteryFlow())) {
                paint = linePaint;
                drawAL(leftLeftX, midY + 10, leftLeftX, midY);
            } else if ("2".equals(enFlowBean.getBatteryFlow())) {
                paint = linePaint;
                drawAL(leftLeftX, midY - 10, leftLeftX, midY);
            }
            canvas.drawPath(path, paint);
        }

        if (isMeterExist) {
            // 智能电表
            SizeInfo dianbiaoInfo = sizeList.get(5);
            // 用电负荷
            SizeInfo nibianAnddianbiaoYongdianInfo = sizeList.get(4);
            // 电网
            SizeInfo dianwang = sizeList.get(2);

            // 智能电表布局左边距
            int dianbiaoAnddianbiaoleft = llDianBiao.getLeft();
            // 逆变器和电表连线的起点位置
            startY = guangfuInfo.getTop() / 2 + guangfuInfo.getBottom() / 2;
            startX = nibianAnddianbiaoleft + nibianAnddianbiaoInfo.getRight();
            // 逆变器和电表连线的终点
            endY = guangfuInfo.getTop() / 2 + guangfuInfo.getBottom() / 2;
            // ivDianBiao's left is relative to llDianBiao, and both container lefts are added,
            // e.g. 200 + 120 + 40 puts the end at x = 360.
            endX = nibianAnddianbiaoleft + dianbiaoInfo.getLeft() + dianbiaoAnddianbiaoleft;

            // 获取用电负载布局的左边距
            int yongdianAnddianbiaoleft = llJiaYong.getLeft();
            // 获得用电负荷布局顶部边距
            int yongdianAnddianbiaoTop = llJiaYong.getTop();

            // 用电负荷图标的水平中点
            int jiaoLength = nibianAnddianbiaoYongdianInfo.getLeft() / 2 + nibianAnddianbiaoYongdianInfo.getRight() / 2;
            // 用电负荷连线的x坐标
            int endEx = jiaoLength + yongdianAnddianbiaoleft;
            // 用电负荷图标顶部的y坐标
            int endEy = nibianAnddianbiaoYongdianInfo.getTop() + yongdianAnddianbiaoTop;
            // Each tCurveFlow code picks which parts of the run from startX past the ivJiaYong
            // drop at endEx to endX are highlighted: "1" and "3" all of it, "2" startX to the
            // drop, "4" the run without the drop, "5" endX to the drop, anything else none.
            if ("1".equals(enFlowBean.gettCurveFlow())) {
                paint = linePaint;
                canvas.drawLine(startX, startY, endX, endY, paint);
                // 用电负荷连线
                canvas.drawLine(endEx, startY, endEx, endEy, paint);
                int libuToyongfufargmentGL = endX / 2 + endEx / 2;
                int gonglvHeight = startY / 2 + endEy / 2;
                drawAL(libuToyongfufargmentGL - 10, startY, libuToyongfufargmentGL, startY);
                // Every case except "4" and the default adds a downward arrow on the drop at its
                // vertical midpoint gonglvHeight.
                drawAL(endEx, gonglvHeight, endEx, gonglvHeight + 10);
            } else if ("2".equals(enFlowBean.gettCurveFlow())) {
                paint = linePaint;
                path.reset();
                path.moveTo(startX, startY);
                path.lineTo(endEx, startY);
                path.lineTo(endEx, endEy);
                canvas.drawPath(path, paint);
                paint = blackPaint;
                canvas.drawLine(endEx, startY, endX, endY, paint);
                int gonglvHeight = startY / 2 + endEy / 2;
                drawAL(endEx, gonglvHeight, endEx, gonglvHeight + 10);
            } else if ("3".equals(enFlowBean.gettCurveFlow())) {
                paint = linePaint;
                canvas.drawLine(startX, startY, endX, endY, paint);
                // 用电负荷连线
                canvas.drawLine(endEx, startY, endEx, endEy, paint);
                int startEx = startX / 2 + endEx / 2;
                // For "3", one arrow between startX and endEx points toward larger x and one
                // between endEx and endX points toward smaller x.
                drawAL(startEx, startY, startEx + 10, startY);
                int endEx2 = endX / 2 + endEx / 2;
                drawAL(endEx2, startY, endEx2 - 10, startY);
                int gonglvHeight = startY / 2 + endEy / 2;
                drawAL(endEx, gonglvHeight, endEx, gonglvHeight + 10);
            } else if ("4".equals(enFlowBean.gettCurveFlow())) {
                paint = linePaint;
                canvas.drawLine(startX, startY, endX, endY, paint);
                paint = blackPaint;
                canvas.drawLine(endEx, startY, endEx, endEy, paint);

                // nibianxStartX and midY still hold the battery path midpoint when isBatteryExist
                // is true, otherwise the first line's midpoint, so this downward arrow lands on
                // one of those.
                drawAL(nibianxStartX, midY - 10, nibianxStartX, midY);

                int startEx = startX / 2 + endEx / 2;
                drawAL(startEx, startY, startEx + 10, startY);
            } else if ("5".equals(enFlowBean.gettCurveFlow())) {
                paint = linePaint;
                path.reset();
                path.moveTo(endX, startY);
                path.lineTo(endEx, startY);
                path.lineTo(endEx, endEy);
                canvas.drawPath(path, paint);
                paint = blackPaint;
                // 逆变器到用电负荷连线处的直线
                canvas.drawLine(startX, startY, endEx, startY, paint);

                int gonglvHeight = startY / 2 + endEy / 2;
                drawAL(endEx, gonglvHeight, endEx, gonglvHeight + 10);
            } else {
                paint = blackPaint;
                // 逆变器与电表的连线
                canvas.drawLine(startX, startY, endX, endY, paint);
                // 用电负荷连线
                canvas.drawLine(endEx, startY, endEx, endEy, paint);
            }

            // 电表连电网
            // 智能电表与电网连线的起点坐标
            startX = dianbiaoInfo.getRight() + dianbiaoAnddianbiaoleft + nibianAnddianbiaoleft;
            // ivDianWang's bounds are used without a container offset, unlike the meter end, which
            // sums the llNiBianDianBiao and llDianBiao lefts.
            startY = dianwang.getTop() / 2 + dianwang.getBottom() / 2;
            // 电网的左边缘作为连线的终点
            endY = dianwang.getTop() / 2 + dianwang.getBottom() / 2;
            endX = dianwang.getLeft();

            // outputFlow "1" puts the arrow's tail at the midpoint with its tip 10 px toward
            // larger x, "2" toward smaller x; other codes draw the line gray with no arrow.
            int moveLength = startX / 2 + endX / 2;
            // 购电箭头
            if ("1".equals(enFlowBean.getOutputFlow())) {
                paint = linePaint; // 购电箭头出现时，购电为黄色直线
                canvas.drawLine(startX, startY, endX, endY, paint);
                drawAL(moveLength, startY, moveLength + 10, startY);
            } else if ("2".equals(enFlowBean.getOutputFlow())) {
                paint = linePaint; // 售电箭头出现时，售电为黄色直线
                canvas.drawLine(startX, startY, endX, endY, paint);
                drawAL(moveLength, startY, moveLength - 10, startY);
            } else {
                paint = blackPaint; // 购电箭头不出现时，购电为灰色直线
                canvas.drawLine(startX, startY, endX, endY, paint);
            }
        } else {
            // 电表不存在时逆变器直接与电网连线
            SizeInfo dianwang = sizeList.get(2);
            // 逆变器与电网连线的起点坐标
            startX = nibianAnddianbiaoInfo.getRight() + nibianAnddianbiaoleft;
            startY = dianwang.getTop() / 2 + dianwang.getBottom() / 2;
            // 电网的左边缘作为连线的终点
            endY = dianwang.getTop() / 2 + dianwang.getBottom() / 2;
            endX = dianwang.getLeft();
            // Here the tip, not the tail, sits at the midpoint: "1" points toward larger x and "2"
            // toward smaller x.
            int moveLength = startX / 2 + endX / 2;
            // 购电箭头
            if ("1".equals(enFlowBean.getOutputFlow())) {

                paint = linePaint; // 购电箭头出现时，购电为黄色直线
                canvas.drawLine(startX, startY, endX, endY, paint);
                drawAL(moveLength - 10, startY, moveLength, startY);
            } else if ("2".equals(enFlowBean.getOutputFlow())) {
                paint = linePaint; // 售电箭头出现时，售电为黄色直线
                canvas.drawLine(startX, startY, endX, endY, paint);
                drawAL(moveLength + 10, startY, moveLength, startY);
            } else {
                paint = blackPaint; // 购电箭头不出现时，购电为灰色直线
                canvas.drawLine(startX, startY, endX, endY, paint);
            }
        }
    }

    /**
     * Used until the first bean is applied: two gray lines, ivGuangFu to ivNiBianQi and ivNiBianQi
     * to ivDianWang, with no arrows and nothing read from enFlowBean, which may still be null.
     */
    private void drawDefaultLine() {

        // 光伏
        SizeInfo guangfuInfo = sizeList.get(0);
        // 逆变器
        SizeInfo nibianAnddianbiaoInfo = sizeList.get(1);
        // 电网
        SizeInfo dianwang = sizeList.get(2);
        // 逆变电表切换布局左边距
        int nibianAnddianbiaoLeft = llNiBianDianBiao.getLeft();

        // 光伏-逆变器之间的直线
        // 光伏的右边缘作为直线起点
        int startX = guangfuInfo.getRight();
        // 光伏高度中点
        int startY = guangfuInfo.getTop() / 2 + guangfuInfo.getBottom() / 2;

        // 逆变器的左边缘作为直线的终点
        int endX = nibianAnddianbiaoLeft + nibianAnddianbiaoInfo.getLeft();
        int endY = guangfuInfo.getTop() / 2 + guangfuInfo.getBottom() / 2;

        Paint paint = blackPaint;
        // 购电灰色直线
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        canvas.drawLine(startX, startY, endX, endY, paint);

        // 逆变器与电网连线的起点位置
        startX = nibianAnddianbiaoLeft + nibianAnddianbiaoInfo.getRight();
        startY = dianwang.getTop() / 2 + dianwang.getBottom() / 2;
        // 电网的左边缘作为连线的终点
        endY = dianwang.getTop() / 2 + dianwang.getBottom() / 2;
        endX = dianwang.getLeft();
        paint = blackPaint; // 购电箭头不出现时，购电为灰色直线
        canvas.drawLine(startX, startY, endX, endY, paint);
    }

    // 箭头斜线与直线夹角的正切值以及斜线长度
    double theta = 0.875;
    /**
     * atan(0.875) is about 41.2 degrees and sqrt(113) about 10.63, the length of an (8, 7) step,
     * so each arrowhead side reaches back 8 px along the stem and 7 px across it.
     */
    double length = Math.sqrt(113);

    // 画正向箭头，startx,starty为左到右的直线的起点坐标
    // endx,endy为左到右的直线的终点坐标
    public void drawAL(int startx, int starty, int endx, int endy) {
        // For drawAL(90, 50, 100, 50) the stem (10, 0) is turned by plus and minus the angle and
        // rescaled to about (8, 7) and (8, -7); subtracting these from the tip gives corners near
        // (92, 43) and (92, 57), closed into a triangle at (100, 50).
        double angle = Math.atan(theta); // 箭头角度
        double[] arrowxy = rotateVec(endx - startx, endy - starty, angle, true, length); // 箭头一侧的斜线
        double[] arrowxy1 = rotateVec(endx - startx, endy - starty, -angle, true, length); // 箭头另一侧的斜线
        double x_3 = endx - arrowxy[0]; // （x_3，y_3）是第一端点
        double y_3 = endy - arrowxy[1];
        double x_4 = endx - arrowxy1[0]; // （x_4，y_4）是第二端点
        double y_4 = endy - arrowxy1[1];

        // The int cast truncates toward zero, so a corner can land one pixel off the exact value.
        int x3 = (int) x_3;
        int y3 = (int) y_3;
        int x4 = (int) x_4;
        int y4 = (int) y_4;

        // 画直线
        canvas.drawLine(startx, starty, endx, endy, dashPaint);

        Path triangle = new Path();
        triangle.moveTo(endx, endy);
        triangle.lineTo(x3, y3);
        triangle.lineTo(x4, y4);
        triangle.close();

        canvas.drawPath(triangle, dashPaint);
    }

    /**
     * Applies the 2D rotation matrix to (px, py) by ang radians and, when isChLen is true,
     * rescales the result to newLen; otherwise the array keeps its zero defaults. Every call in
     * this class passes true and a 10 px vector, so d is 10.
     */
    public double[] rotateVec(int px, int py, double ang, boolean isChLen, double newLen) {
        double rotated[] = new double[2];
        // 矢量旋转函数，参数含义分别是x分量、y分量、旋转角、是否改变长度、新长度
        double vx = px * Math.cos(ang) - py * Math.sin(ang);
        double vy = px * Math.sin(ang) + py * Math.cos(ang);
        if (isChLen) {
            double d = Math.sqrt(vx * vx + vy * vy);
            vx = vx / d * newLen;
            vy = vy / d * newLen;
            rotated[0] = vx;
            rotated[1] = vy;
        }
        return rotated;
    }

    /**
     * Applies enFlowBean to the child views and schedules a new layout and draw; with no stored
     * bean it returns at once and the default lines stay.
     */
    public void setData() {
        if (enFlowBean == null) {
            return;
        }
        isFirstCreate = false;

        // 刷新控件
        updateDisplay();

        // requestLayout makes onLayout rebuild sizeList after the visibility changes made in
        // updateDisplay, and invalidate then redraws through drawTLine.
        requestLayout();

        this.invalidate();

        isFirstCreate = false;
    }

    private void updateDisplay() {
        // isBatteryExist and isMeterExist are set only here and choose the branches drawTLine
        // takes, so they must be updated before the redraw that setData() requests.
        if ("1".equals(enFlowBean.getBatteryExist())) { // 电池是否存在
            llDianChi.setVisibility(View.VISIBLE);
            isBatteryExist = true;
        } else {
            llDianChi.setVisibility(View.GONE);
            isBatteryExist = false;
        }
        if ("1".equals(enFlowBean.getMeterExist())) { // 智能电表是否存在
            llDianBiao.setVisibility(View.VISIBLE);
            llJiaYong.setVisibility(View.VISIBLE);
            tvDianWang.setText(getResources().getString(R.string.output_grid));
            isMeterExist = true;
        } else {
            llDianBiao.setVisibility(View.GONE);
            // Without a meter llJiaYong is INVISIBLE and keeps its space, unless the battery is
            // also absent, in which case the block below makes it GONE.
            llJiaYong.setVisibility(View.INVISIBLE); // 用电负载直接去掉
            tvDianWang.setText(getResources().getString(R.string.output_grid));
            isMeterExist = false;
        }

        {
            // 电池和电表都不存在，则用电负载不显示
            if (!"1".equals(enFlowBean.getBatteryExist()) && !"1".equals(enFlowBean.getMeterExist())) {
                llJiaYong.setVisibility(View.GONE);
            }
        }

        // 设置逆变器的功率
        if (!StringUtils.isNullSting(enFlowBean.getOutputActivePower())) {
            // Each power text is replaced only when StringUtils.isNullSting rejects the value;
            // otherwise the label keeps its earlier text.
            tvNiBianGL.setText(getResources().getString(R.string.Inverter_currentPower) + ":"
                + enFlowBean.getOutputActivePower() + "(kW)");
        }

        // 设置电表的功率
        if (!StringUtils.isNullSting(enFlowBean.getMeterActivePower())) {
            tvDianBiaoGL.setText(getResources().getString(R.string.meter_active_power)
                + enFlowBean.getMeterActivePower() + "(kW)");
        }

        // 设置电池的功率
        if (!StringUtils.isNullSting(enFlowBean.getBothChargePower())) {
            tvDianChiGL.setText(getResources().getString(R.string.batteryPower) + enFlowBean.getBothChargePower()
                + "(kW)");
        }

        // 设置负载的功率
        if (!StringUtils.isNullSting(enFlowBean.getElectricityLoad())) {
            tvJiaYongGL.setText(getResources().getString(R.string.electricity_load) + ":"
                + enFlowBean.getElectricityLoad() + "(kW)");
        }

        // Alarm codes "10" to "70" in steps of ten each select a matching drawable; any other
        // code, including null, leaves the previous background in place.
        String alarmCode = enFlowBean.getAlarmCode();
        if ("10".equals(alarmCode)) {
            alarmSstaus.setBackgroundResource(R.drawable.inverteralarmcode10);
        } else if ("20".equals(alarmCode)) {
            alarmSstaus.setBackgroundResource(R.drawable.inverteralarmcode20);
        } else if ("30".equals(alarmCode)) {
            alarmSstaus.setBackgroundResource(R.drawable.inverteralarmcode30);
        } else if ("40".equals(alarmCode)) {
            alarmSstaus.setBackgroundResource(R.drawable.inverteralarmcode40);
        } else if ("50".equals(alarmCode)) {
            alarmSstaus.setBackgroundResource(R.drawable.inverteralarmcode50);
        } else if ("60".equals(alarmCode)) {
            alarmSstaus.setBackgroundResource(R.drawable.inverteralarmcode60);
        } else if ("70".equals(alarmCode)) {
            alarmSstaus.setBackgroundResource(R.drawable.inverteralarmcode70);
        }

    }

    /**
     * 设置能流图数据并通知刷新视图
     * 
     * @param energyFlowBean 能流图的视图bean
     */
    public void setData(EnergyFlowBean energyFlowBean) {
        // Only stores the bean. The views update later, when the handler delivers REFRESH_VIEW,
        // which calls refreshView and then setData(). A null bean keeps the one shown before.
        if (energyFlowBean != null) {
            enFlowBean = energyFlowBean;
        }

        myHandler.sendEmptyMessage(REFRESH_VIEW);
    }

}
