/*
 * Draws a category section header in the deal list. AndroidAnnotations inflates the header layout
 * and fills categoryTitle and categoryLayout, so bind must only run after inflation. A tap on the
 * header is passed on through the default EventBus.
 */
package cz.braletix.akcniceny.view.deal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.eventbus.ui.DealCategoryClickedEvent;
import cz.braletix.akcniceny.model.database.good.Category;
import cz.braletix.akcniceny.model.viewmodel.DealItemViewModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.item_deals_section_header)
public class CategoryHeaderView extends BaseDealItemView {
    @ViewById(R.id.categoryTitle)
    TextView categoryTitle;
    @ViewById(R.id.categoryLayout)
    View categoryLayout;

    public CategoryHeaderView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void bind(DealItemViewModel item) {
        this.item = item;
        final Category category = item.category;
        // A model with no category gets the shared "others" label instead of a category name.
        if (category == null) {
            categoryTitle.setText(R.string.fragment_deals_others);
        } else {
            categoryTitle.setText(category.getName());
        }

        // The event carries the tapped view, and its subscribers decide what happens. Each bind
        // replaces the previous listener.
        categoryLayout.setOnClickListener(v -> EventBus.getDefault().post(new DealCategoryClickedEvent(v)));
    }
}
