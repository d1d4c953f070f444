/*
 * Shows one category's labels as toggleable tags on a page of InterestTagActivity. The label list
 * comes from the fragment arguments and is copied into a local list. A tap either removes the
 * label through the activity's cutBean, or adds it through addBean after checking the 50 limit
 * with getNum. The local select flag drives the tag background. The activity calls setBean to
 * clear a label removed from its top row.
 */
package com.torsavel.uini.Activity.interest;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torsavel.uini.Base.BaseFragment;
import com.torsavel.uini.R;
import com.torsavel.uini.bean.InterBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.rong.imkit.picture.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class InterestTagFragment extends BaseFragment {
    @BindView(R.id.id_flowlayout)
    TagFlowLayout flow;
    public static InterestTagFragment newInstance(List<InterBean.LabelsBean> list) {
        InterestTagFragment fragment = new InterestTagFragment();
        Bundle bundle = new Bundle();
        // The cast requires the caller to pass an ArrayList whose items are Parcelable.
        bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) list);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_interest_tag;
    }
    private TagAdapter adapter;
    private List<InterBean.LabelsBean> list=new ArrayList<>();
    @Override
    protected void init(Bundle savedInstanceState) {
        // Clearing first keeps the labels from being added twice if init runs again on the same
        // fragment.
        list.clear();
        list.addAll(getArguments().getParcelableArrayList("list"));
        adapter=new TagAdapter<InterBean.LabelsBean>(list) {

            @Override
            public View getView(FlowLayout parent, int position, InterBean.LabelsBean s) {
                View view= LayoutInflater.from(getContext()).inflate(R.layout.tag_interest_one,null);
                TextView textView=view.findViewById(R.id.tv);
                textView.setText(list.get(position).getLabelName());
                // Selected tags get the "unchecked" drawable and unselected tags the "checked"
                // one.
                if (s.isSelect()){
                    view.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
                }else {
                    view.setBackgroundResource(R.drawable.radiobutton_background_checked);
                }
                return view;
            }
        };
        flow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
              if (list.get(position).isSelect()){
                  ((InterestTagActivity)getActivity()).cutBean(list.get(position));
                  list.get(position).setSelect(false);
              }else {
                  // The limit counts labels chosen across all categories, not just this page.
                  if (((InterestTagActivity)getActivity()).getNum()>=50){
                      ToastUtils.s(getContext(),"至多选择50项");
                  }else {
                      ((InterestTagActivity)getActivity()).addBean(list.get(position));
                      list.get(position).setSelect(true);
                      ((InterestTagActivity)getActivity()).setbottom();
                  }
              }

                adapter.notifyDataChanged();
                return false;
            }
        });
        flow.setAdapter(adapter);
    }
    public void setBean(InterBean.LabelsBean bean){
       for (InterBean.LabelsBean label:list){
           // Every label equal to the given one is cleared, not only the first.
           if (label.equals(bean)){
               label.setSelect(false);
           }
       }
       adapter.notifyDataChanged();
    }
}
