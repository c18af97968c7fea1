/*
 * Shows goods in two kinds of row, chosen from each entry's code: a type label row for 1083 and a
 * goods row for 1084. Each goods row carries a counter. Its add button raises the count and
 * reports the tap, with the current goodsId, to the listener given to the constructor. Its minus
 * button lowers the count. When the count goes from 0 to 1 or from 1 to 0, an extra image in the
 * row spins between the two buttons, and the minus button and the count are shown or hidden around
 * that flight.
 */
package com.garralia.webview.o2o.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garralia.webview.R;
import com.garralia.webview.o2o.activity.ShopActivity;
import com.garralia.webview.o2o.model.Message2;

import java.util.ArrayList;
import java.util.List;

public class GoodsTypeAdapter extends RecyclerView.Adapter {
    private List<Message2> items = new ArrayList<>();
    /**
     * Taken from the ShopActivity passed in, so that activity must implement OnAddClickListener;
     * it receives every add tap.
     */
    OnAddClickListener listener;
    /**
     * One value for the whole adapter rather than one per row; it stays null until setGoodsId is
     * called.
     */
    private String goodsId;

    public GoodsTypeAdapter(ShopActivity context) {
        listener = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder holder = null;
        // Only codes 1083 and 1084 get a holder; any other code returns null.
        switch (viewType) {
            case 1083:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_one_right, parent, false);
                holder = new OneViewHolder(view);
                break;
            case 1084:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_two_right, parent, false);
                holder = new TwoViewHolder(view);
                break;
        }
        return holder;
    }

    public void setItems(List<Message2> itemList) {
        this.items = itemList;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).code;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Type label rows need nothing bound here, so only code 1084 is handled.
        switch (getItemViewType(position)) {
            case 1084://详细
                final TwoViewHolder twoHolder = (TwoViewHolder) holder;
                final ImageView flyView = new ImageView(twoHolder.mLlContent.getContext());
                // Each bind resets the counter to 0, with the minus button and count hidden, so
                // the shown state matches the count that the click handlers read back.
                twoHolder.mImageMinus.setVisibility(View.INVISIBLE);
                twoHolder.mTvGoodsNum.setVisibility(View.INVISIBLE);
                twoHolder.mTvGoodsNum.setText("0");
                // getLayoutParams returns params only after the image has been added to a parent,
                // so this addView must come before the sizing below.
                twoHolder.mLlContent.addView(flyView);
                flyView.setImageResource(R.drawable.ic_minus);

                // Stays hidden until a flight shows it.
                flyView.setVisibility(View.GONE);

                // Both sides use the item_dish_circle_size dimension, which makes the moving image
                // square.
                flyView.getLayoutParams().width = twoHolder.mLlContent.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.item_dish_circle_size);
                flyView.getLayoutParams().height = twoHolder.mLlContent.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.item_dish_circle_size);
                twoHolder.mImageAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The count is read back from the text rather than held in a field, so the
                        // text must stay a plain integer or Integer.valueOf throws
                        // NumberFormatException.
                        int num = Integer.valueOf(twoHolder.mTvGoodsNum.getText().toString().trim());
                        // The flight runs only on the step from 0 to 1, and the minus button and
                        // count appear when it ends.
                        if (num == 0) {//执行动画
                            flyToMinus(twoHolder, flyView);
                        }
                        num++;
                        twoHolder.mTvGoodsNum.setText(num + "");
                        // Every add tap notifies the listener with the tapped add button and the
                        // adapter's goodsId.
                        listener.onAddClick(view, goodsId);
                    }
                });


                twoHolder.mImageMinus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int num = Integer.valueOf(twoHolder.mTvGoodsNum.getText().toString().trim());
                        // On the step from 1 to 0 the image flies back, and the minus button and
                        // count are hidden. An invisible button gets no taps, so the count cannot
                        // be lowered below 0.
                        if (num == 1) {//执行动画
                            flyToAdd(twoHolder, flyView);
                        }
                        num--;
                        twoHolder.mTvGoodsNum.setText(num + "");
                    }
                });

                break;
        }
    }

    /**
     * 减到加
     */
    private void flyToAdd(final TwoViewHolder twoHolder, final ImageView flyView) {
        // The animated value is the image's x position, which runs from the minus button to the
        // add button over 500 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(twoHolder.mImageMinus.getX(), twoHolder.mImageAdd.getX());
        flyView.setVisibility(View.VISIBLE);

        // Rotation is x*720/distance, so it grows by 720 degrees over the flight. Example: with
        // the minus button at x 40 and the add button at x 200, distance is 160 and the rotation
        // runs from 180 to 900, two full turns.
        final float distance = twoHolder.mImageAdd.getX() - twoHolder.mImageMinus.getX() ;
        // The start point is the add button, but the first update moves the image to the minus
        // button's x. The y position stays at the add button's.
        flyView.setX(twoHolder.mImageAdd.getX());
        flyView.setY(twoHolder.mImageAdd.getY());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float x = (float) valueAnimator.getAnimatedValue();

                float rotattion = x * 720 / distance;
                flyView.setRotation(rotattion);
                flyView.setX(x);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Here the minus button and count vanish as the flight begins, while flyToMinus
                // shows them only when its flight ends.
                twoHolder.mImageMinus.setVisibility(View.INVISIBLE);
                twoHolder.mTvGoodsNum.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                flyView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setDuration(500);
        animator.start();

    }

    /**
     * 加到减
     */
    private void flyToMinus(final TwoViewHolder twoHolder, final ImageView flyView) {
        int[] leftLocation = new int[2];
        int[] rightLocation = new int[2];

        twoHolder.mImageAdd.getLocationInWindow(leftLocation);
        twoHolder.mImageMinus.getLocationInWindow(rightLocation);

        // Runs the opposite way, from the add button's x to the minus button's x.
        ValueAnimator animator = ValueAnimator.ofFloat(twoHolder.mImageAdd.getX(), twoHolder.mImageMinus.getX());
        flyView.setVisibility(View.VISIBLE);

        // With the same example, add at 200 and minus at 40, x falls from 200 to 40 and the
        // rotation from 900 to 180: two full turns the other way.
        final float distance = twoHolder.mImageAdd.getX() - twoHolder.mImageMinus.getX() ;
        flyView.setX(twoHolder.mImageAdd.getX());
        flyView.setY(twoHolder.mImageAdd.getY());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float x = (float) valueAnimator.getAnimatedValue();

                float rotattion = x * 720 / distance;
                flyView.setRotation(rotattion);
                flyView.setX(x);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Showing the minus button and count only at the end keeps them hidden while the
                // image is in flight.
                twoHolder.mImageMinus.setVisibility(View.VISIBLE);
                twoHolder.mTvGoodsNum.setVisibility(View.VISIBLE);
                flyView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setDuration(500);

        animator.start();

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class OneViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_type)
        TextView mTvType;

        OneViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    static class TwoViewHolder extends RecyclerView.ViewHolder {
        TwoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.image)
        ImageView mImage;
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.text)
        TextView mText;
        @Bind(R.id.tv_price)
        TextView mTvPrice;
        @Bind(R.id.image_minus)
        ImageView mImageMinus;
        @Bind(R.id.tv_goods_num)
        TextView mTvGoodsNum;
        @Bind(R.id.image_add)
        ImageView mImageAdd;
        @Bind(R.id.ll_content)
        RelativeLayout mLlContent;
    }

    /**
     * Sets the single id passed to the listener on every later add tap, in any row.
     */
    public void setGoodsId(String id) {
        goodsId = id;
    }

    /**
     * Receives add taps from goods rows; view is the add button that was tapped.
     */
    public interface OnAddClickListener {
        void onAddClick(View view, String id);
    }

}
