/*
 * Lists majors as rows with a logo, name and days left, and hands the tapped Major object itself
 * to the subclass's onItemClick. refreshData swaps in a new list and redraws every row, and a null
 * list shows nothing. Views are looked up once per holder and filled at bind time from the major
 * at that position, with the logo loaded through Glide and cached on disk in both fetched and
 * resized form.
 */
package org.beltavio.wanmenmid.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.bean.Major;
import org.beltavio.wanmenmid.utils.TVUtil;

public abstract class OrderMajorAdapter extends RecyclerView.Adapter<OrderMajorAdapter.MyPaidPackagesMajorViewHolder> {
    /**
     * Null until refreshData is called; getItemCount then reports zero, so onBindViewHolder is not
     * reached with a null list.
     */
    private List<Major> majorList;

    Context context;

    public OrderMajorAdapter(Context context) {
        this.context = context;
    }

    public void refreshData(List<Major> majorList) {
        this.majorList = majorList;
        notifyDataSetChanged();
    }

    @Override
    public MyPaidPackagesMajorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the major row layout, which carries a package_num view besides those bound here.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_my_paied_package_major, parent, false);
        return new MyPaidPackagesMajorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyPaidPackagesMajorViewHolder holder, int position) {
        Major major = majorList.get(position);
        Glide.with(context).load(major.getLogoUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.img);
        TVUtil.setValue(holder.packageNameTV, major.getName());
        // The days-left value is passed on with no unit appended.
        TVUtil.setValue(holder.timeLeftTV, major.getDaysLeft());
    }

    @Override
    public int getItemCount() {
        return majorList == null ? 0 : majorList.size();
    }

    /**
     * Receives the whole Major as read from the list at tap time, so the handler can use any of
     * its fields.
     */
    public abstract void onItemClick(Major major);

    public class MyPaidPackagesMajorViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView packageNameTV;
        private TextView timeLeftTV;
        private TextView packageNumTV;

        public MyPaidPackagesMajorViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.image);
            packageNameTV = itemView.findViewById(R.id.package_name);
            timeLeftTV = itemView.findViewById(R.id.time_left);
            packageNumTV = itemView.findViewById(R.id.package_num);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is looked up at click time, so the row still maps to the right
                    // major after the list shifts. A tap while it is unknown is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Major major = majorList.get(getAdapterPosition());
                    onItemClick(major);
                }
            });
        }
    }
}
