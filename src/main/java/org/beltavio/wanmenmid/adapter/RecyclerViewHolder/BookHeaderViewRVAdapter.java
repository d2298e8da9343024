/*
 * Shows a course detail list: a single header row at position 0 with teacher, course and purchase
 * details, followed by one row per recommended book. Course and book data arrive separately
 * through refreshCourse and refreshBook, and each call rebinds the whole list. The header layout
 * is supplied by the caller, but its views are bound by id, so that layout must contain every id
 * HeaderViewHolder binds. Book rows always use R.layout.adapter_book and read books at position
 * minus one.
 */
package org.beltavio.wanmenmid.adapter.RecyclerViewHolder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.activity.PayActivity;
import org.beltavio.wanmenmid.bean.Book;
import org.beltavio.wanmenmid.bean.Course;
import org.beltavio.wanmenmid.utils.TVUtil;

public class BookHeaderViewRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The two view types getItemViewType can return; the header type is used only for position 0.
     */
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_BOOK = 2;
    /**
     * Supplied by the caller and inflated for the header row.
     */
    private int headerViewLayoutId = 0;
    private Activity context;
    private List<Book> books;
    private Course course;

    public BookHeaderViewRVAdapter(Activity context,
                                   int headerViewLayoutId) {
        this.context = context;
        this.headerViewLayoutId = headerViewLayoutId;
    }

    /**
     * Keeps the caller's list reference. Every row is rebound, including the header, whose
     * recommended-books section depends on the list.
     */
    public void refreshBook(List<Book> list) {
        this.books = list;
        notifyDataSetChanged();
    }

    /**
     * Until this is called, course is null, and the header row stays with its layout defaults.
     */
    public void refreshCourse(Course course){
        this.course = course;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header even when there are no books, which is what getItemCount relies
        // on.
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        } else {
            return VIEW_TYPE_BOOK;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: null books gives 1 row, and three books give 4.
        return books == null ? 1 : books.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two above, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                viewHolder = new HeaderViewHolder(LayoutInflater.from(context).inflate(headerViewLayoutId, parent, false));
                break;
            case VIEW_TYPE_BOOK:
                viewHolder = new BookViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_book, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case VIEW_TYPE_HEADER:
                setupHeaderView(holder);
                break;
            case VIEW_TYPE_BOOK:
                setupBookItem(holder, position);
                break;
        }
    }


    private void setupHeaderView(RecyclerView.ViewHolder holder) {
        // With no course yet, the header is left unbound; refreshCourse later triggers a rebind
        // that fills it in.
        if (course == null) return;
        final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        headerViewHolder.teacherNameTV.setText(course.getTeacherName());
        TVUtil.setValue(headerViewHolder.teacherIntroTV, course.getTeacherDescription());
        // Falls back to the short description when the full description is null or empty.
        TVUtil.setValue(headerViewHolder.courseIntro,TextUtils.isEmpty(course.getDescription())?course.getShortDescription():course.getDescription());
        Glide.with(context).load(course.getTeacherAvatarUrl()).centerCrop().
                diskCacheStrategy(DiskCacheStrategy.ALL).into(headerViewHolder.circleImageView);
        headerViewHolder.payTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the course field when clicked, not when bound, so it uses the
                // latest course set.
                if (course != null) {
                    // A zero price is passed as 1, so a free course opens the pay screen with
                    // price 1 while a price of 59 is passed as 59; 1001 is passed through
                    // unchanged.
                    PayActivity.openThisActivityWithCourse(context, 1001, course.getName(), course.getLogoUrl(),
                            course.getPrice() == 0 ? 1 : course.getPrice(), course.getId(), course.getName());
                }
            }
        });

        // The price row shows only for an unpaid course with a non-zero price. A paid course, or
        // one priced 0, hides it.
        if (!course.isPaid() && course.getPrice() != 0) { //可以购买
            headerViewHolder.rlContainerPrice.setVisibility(View.VISIBLE);
            // For a price of 59, the row shows "¥59".
            String price = "¥" + course.getPrice();
            TVUtil.setValue(headerViewHolder.priceTV, price);
        } else {
            headerViewHolder.rlContainerPrice.setVisibility(View.GONE);
        }
        //推荐书目隐藏
        if (books == null || books.size() == 0) {
            headerViewHolder.llRecommendBook.setVisibility(View.GONE);
        } else {
            headerViewHolder.llRecommendBook.setVisibility(View.VISIBLE);
        }

    }

    private void setupBookItem(RecyclerView.ViewHolder holder, int position) {
        BookViewHolder bookViewHolder = (BookViewHolder) holder;
        // The header takes position 0, so position 1 maps to books.get(0). This row type is only
        // created when books is non-null, because getItemCount is 1 otherwise.
        Book book = books.get(position - 1);
        TVUtil.setValue(bookViewHolder.author, "作者：" + book.getAuthor());
        TVUtil.setValue(bookViewHolder.bookDescription, book.getDescription());
        TVUtil.setValue(bookViewHolder.bookName, book.getName());
        Glide.with(context).load(book.getLogoUrl()).centerCrop().
                diskCacheStrategy(DiskCacheStrategy.ALL).into(bookViewHolder.img);
        // The required flag picks one of two string resources for the same TextView.
        if (book.isRequired()) {
            TVUtil.setValue(bookViewHolder.isNecessary, context.getResources().getString(R.string.is_required));
        } else {
            TVUtil.setValue(bookViewHolder.isNecessary, context.getResources().getString(R.string.is_not_required));
        }

    }

    /**
     * 头部
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.avatar)
        CircleImageView circleImageView;
        @Bind(R.id.teacher_name)
        TextView teacherNameTV;
        @Bind(R.id.teacher_intro)
        TextView teacherIntroTV;
        @Bind(R.id.btn_pay)
        TextView payTV;
        @Bind(R.id.rl_container_price)
        RelativeLayout rlContainerPrice;
        @Bind(R.id.price)
        TextView priceTV;
        @Bind(R.id.course_intro)
        TextView courseIntro;
        @Bind(R.id.ll_recemmand)
        LinearLayout llRecommendBook;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 图书
     */
    public class BookViewHolder extends RecyclerView.ViewHolder{
        /**
         * These ids must exist in R.layout.adapter_book, which onCreateViewHolder inflates for
         * every book row.
         */
        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.book_name)
        TextView bookName;
        @Bind(R.id.book_description)
        TextView bookDescription;
        @Bind(R.id.author)
        TextView author;
        @Bind(R.id.isNecessary)
        TextView isNecessary;
        @Bind(R.id.list_item)
        LinearLayout listItem;
        public BookViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
