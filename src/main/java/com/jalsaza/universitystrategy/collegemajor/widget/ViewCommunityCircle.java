package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页的脸部标签：中间是圆形头像，标签排在外圈的八个格子上（3x3格，中间格是头像）
 */
public class ViewCommunityCircle extends View {

    private List<String> tags = new ArrayList<String>();
    private Bitmap avatar;
    private List<CircleCell> cells = new ArrayList<CircleCell>();
    private Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint tagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewCommunityCircle(Context context) {
        super(context);
        init();
    }

    public ViewCommunityCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 外圈格子按顺时针排列，从左上角开始
        int[][] order = {{0, 0}, {0, 1}, {0, 2}, {1, 2}, {2, 2}, {2, 1}, {2, 0}, {1, 0}};
        for (int[] rc : order) {
            CircleCell cell = new CircleCell(this);
            cell.rowIndex = rc[0];
            cell.colIndex = rc[1];
            cells.add(cell);
        }
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(4f);
        circlePaint.setColor(Color.rgb(187, 224, 230));
        tagPaint.setColor(Color.rgb(67, 159, 204));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 设置标签，最多显示八个
     */
    public void setTagData(List<String> tagList) {
        tags = tagList;
        invalidate();
    }

    /**
     * 设置中间的头像
     */
    public void setImageData(Bitmap bitmap) {
        avatar = bitmap;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(w, w);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = getWidth();
        float center = size / 2;
        float cellSize = size / 3;
        float ringRadius = center - cellSize / 4;
        canvas.drawCircle(center, center, ringRadius, circlePaint);
        float avatarRadius = cellSize / 2;
        if (avatar != null) {
            BitmapShader shader = new BitmapShader(avatar, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            float scale = avatarRadius * 2 / Math.min(avatar.getWidth(), avatar.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate(center - avatar.getWidth() * scale / 2, center - avatar.getHeight() * scale / 2);
            shader.setLocalMatrix(matrix);
            Paint avatarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            avatarPaint.setShader(shader);
            canvas.drawCircle(center, center, avatarRadius, avatarPaint);
        }
        float tagRadius = cellSize / 4;
        textPaint.setTextSize(tagRadius * 0.45f);
        for (int i = 0; tags != null && i < tags.size() && i < cells.size(); i++) {
            CircleCell cell = cells.get(i);
            // 格子方向上，落在外圈上
            double dx = cell.colIndex - 1;
            double dy = cell.rowIndex - 1;
            double len = Math.sqrt(dx * dx + dy * dy);
            float x = (float) (center + dx / len * ringRadius);
            float y = (float) (center + dy / len * ringRadius);
            canvas.drawCircle(x, y, tagRadius, tagPaint);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(tags.get(i), x, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }
}
