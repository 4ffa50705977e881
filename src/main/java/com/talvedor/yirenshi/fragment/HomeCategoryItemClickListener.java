/*
 * Turns a tap in the home page's paged category grid into a jump to the category tab. It maps the
 * tapped position on the shown page to a category in the full list. It stores that category's id,
 * name and absolute index in static fields of GoodsCategoryFragment, sets HomeActivity's target
 * tab and starts HomeActivity.
 */
package com.talvedor.yirenshi.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talvedor.yirenshi.activity.HomeActivity;
import com.talvedor.yirenshi.adapter.CategoryPageAdapter;

class HomeCategoryItemClickListener implements AdapterView.OnItemClickListener
{
  final HomePageFragment fragment;

  HomeCategoryItemClickListener(HomePageFragment homePageFragment)
  {
    fragment = homePageFragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    System.out.println("position="+position);
    if ((fragment.categoryList != null) && (fragment.categoryList.size() > 0))
    {
      // Start index of the shown page in the full list; for example, if PAGE_SIZE were 4, page 2
      // would start at 8.
      int curPage = fragment.selectedIndicator * CategoryPageAdapter.PAGE_SIZE;
      // the last page may hold fewer than 4 categories
      fragment.tempCategories = fragment.categoryList.subList(curPage, Math.min(curPage + CategoryPageAdapter.PAGE_SIZE, fragment.categoryList.size()));
      String categoryId = fragment.tempCategories.get(position).getGc_id();
      String categoryName = fragment.tempCategories.get(position).getGc_name();
      Intent intent = new Intent(fragment.getActivity(), HomeActivity.class);
      GoodsCategoryFragment.categoryId = categoryId;
      HomeActivity.targetTab = 1;
      GoodsCategoryFragment.categoryName = categoryName;
      GoodsCategoryFragment.selectedIndex = ((int)id + curPage);
      // All static fields are set before startActivity, so the values are already stored when the
      // activity starts.
      GoodsCategoryFragment.needsReload = true;
      fragment.startActivity(intent);
    }
  }
}
