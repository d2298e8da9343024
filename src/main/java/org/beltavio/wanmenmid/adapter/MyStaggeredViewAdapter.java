/*
 * Shows a grid of one-letter text cards whose heights are fixed at random when the adapter is
 * built, and hands row taps and long presses to abstract callbacks. The letters and the heights
 * are two parallel lists of the same length, and both are indexed by adapter position.
 */
package org.beltavio.wanmenmid.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.beltavio.wanmenmid.R;

/**
* @Deprecated 弃用
* */
@Deprecated
public abstract class MyStaggeredViewAdapter extends RecyclerView.Adapter<MyStaggeredViewAdapter.MyViewHolder> {

    public List<String> mDatas;
    public List<Integer> mHeights;
    public Context mContext;
    public MyStaggeredViewAdapter(Context context) {
    mContext = context;
    mDatas = new ArrayList<>();
    mHeights = new ArrayList<>();

    // Adds one single-character string for each char code from 'A' to 'z' inclusive. That is 58
    // entries, and the six punctuation characters that sit between 'Z' and 'a' are included.
    for(int i = 'A'; i <= 'z';i++) {
    char temp = (char) i;
    mDatas.add("" + temp);
    }
    for(int i = 0; i < mDatas.size(); i++) {
    // Each height is an int from 200 to 499. It is drawn once per entry, so a rebound card keeps
    // its height, and a new adapter instance gives new heights.
    mHeights.add((int) (Math.random() * 300) + 200);
    }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载item布局
    View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_major, parent, false);
    return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        //为item中的控件赋值
         ViewGroup.LayoutParams layoutParams = holder.tv.getLayoutParams();
    // The height is set on the text view's own layout params and then applied again, so the card
    // size follows the stored random height.
    layoutParams.height = mHeights.get(position);
    holder.tv.setLayoutParams(layoutParams);
    holder.tv.setText(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
    return mDatas.size();
    }

    //内部类的ViewHolder
    public class MyViewHolder extends RecyclerView.ViewHolder {
         @Bind(R.id.tv)
        TextView tv;
        @Bind(R.id.cardview)
        CardView cardview;
        public MyViewHolder(View itemView) {
            super(itemView);
             ButterKnife.bind(this,itemView);
        itemView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        //Item的单击事件，添加到外面调用
            onItemClick(getAdapterPosition());

        }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
        //Item的长点击事件，添加到外面调用
        onItemLongClick(getAdapterPosition(),mDatas.get(getAdapterPosition()));
        // Returning true marks the long press as handled, so the click listener does not also fire
        // for it.
        return true;
        }
        });
        }
    }

    //Item的点击事件
    public abstract void onItemClick(int position);

    //Item的长按事件
    public abstract void onItemLongClick(int position,String value);
}
