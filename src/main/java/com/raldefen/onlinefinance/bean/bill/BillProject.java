/*
 * A bill with its amount lines, an expand flag and child rows. Its static helpers arrange the
 * amount lines into left/right pairs: getClassifyList first marks each line's side and order, then
 * orderList pairs them up.
 */
package com.raldefen.onlinefinance.bean.bill;

import com.raldefen.onlinefinance.bean.BaseBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 账单项目bean  - 新
 */

public class BillProject extends BaseBean {
    public long billId;
    public long orderId;
    public String relationImgSrc;//图片路径
    public long createTime;//账单的创建时间
    public String title;//账单的标题
    public List<ItemProject> amountTotalDetails;//账单的具体信息的集合
    public long projectId;//项目ID
    public int accountType;//账户类型:0-个人;1-企业

    public boolean isAccountTypeCompany() {//1超级账号 0是个人账号
        return accountType == 1;
    }

    private List<BillProjectChildBean> secondList;

    //是否展开显示
    private boolean isShow=false;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public List<BillProjectChildBean> getSecondList() {
        return secondList;
    }

    public void setSecondList(List<BillProjectChildBean> secondList) {
        this.secondList = secondList;
    }

    /**
     * 适配list中的数据为左右半部分的数据集
     *
     * @param amountTotalDetails 原始数据集
     * @return 设置index ,正数显示的左边 负数显示在右边
     */
    public static List<ItemProject> getClassifyList(List<ItemProject> amountTotalDetails) {
        // Reuses the caller's ItemProject objects and overwrites their index.
        List<ItemProject> list = new ArrayList<>();
        if (amountTotalDetails == null || amountTotalDetails.isEmpty()) {
            return list;
        }
        int count = amountTotalDetails.size();
        for (int i = 0; i < count; i++) {
            ItemProject p = amountTotalDetails.get(i);
            // Positive amounts go left with index count-i, so earlier items get a larger index.
            // Zero or negative amounts go right with index -(i+1). For amounts [5,-2,3] the
            // indices are 3, -2, 1.
            if (p.amount > 0) {
                p.setIndex((count - i));
            } else {
                p.setIndex(-1 * (i + 1));
            }
            list.add(p);
        }
        return list;
    }


    /**
     * 返回 左右相对应的 集合  main 方法为 getClassifyList 跟  orderList
     *
     * @param list 待重新排序的集合
     * @return 正负值成对交替排列的集合，缺少的一侧用空值填充
     */
    public static List<ItemProject> orderList(List<ItemProject> list) {
        List<ItemProject> resList = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return resList;
        }
        // A single item is returned as is, without sorting or padding.
        if (list.size() == 1) {
            resList.addAll(list);
            return resList;
        }
        int count = list.size();

        // Sorts the caller's list in place, from the largest index down. This puts left items in
        // their original order, then right items in their original order; [3,-2,1] becomes
        // [3,1,-2].
        Collections.sort(list);//对集合中的数据排序
        List<Integer> deals = new ArrayList<>();
        int i = 0;
        int j = 0;
        for (; i < count; i++) {
            // deals records right-side positions already paired, so they are not placed again as a
            // left entry.
            if (deals.isEmpty() || deals.indexOf(i) == -1) {
                ItemProject p = list.get(i);
                if (p.getIndex() > 0) {
                    resList.add(p);
                } else {
                    // A right item with no left partner gets a blank left slot with index 100.
                    ItemProject project = new ItemProject();
                    project.setIndex(100);
                    resList.add(project);
                }
                boolean isAdd = false;
                // Right items are taken in order, and j moves past each one taken. Tracing
                // [3,1,-2]: 3 pairs with -2, then 1 finds none left, giving [3,-2,1,-100].
                int k = j; //从上次遍历的位置继续遍历，可节约含有0情况下多余的遍历
                for (; k < count; k++) {
                    ItemProject fuProject = list.get(k);
                    if (fuProject.getIndex() < 0) {
                        deals.add(k);
                        isAdd = true;
                        resList.add(fuProject);
                        //这里+1 表示不从数组里再次取已相加的数
                        j = k + 1;
                        break;
                    }
                }
                if (!isAdd) {
                    //填充
                    ItemProject project = new ItemProject();
                    // A blank right slot with index -100 fills the pair when no right items
                    // remain.
                    project.setIndex(-100);
                    resList.add(project);
                }
            }
        }
        return resList;
    }


    /**
     * One amount line. Its index decides the side (sign) and the order within that side.
     */
    public static class ItemProject implements Comparable<ItemProject> {
        public double amount;//交易金额
        public String codeDesc;//交易编码描述
        private int index;//为保证左右展示对应（无  则填充空值） 根据排序  拿原数组的index作判断们

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * Sorts by index from largest to smallest, and never reports two items as equal.
         */
        @Override
        public int compareTo(ItemProject o) {
            //按 index 从大到小排序
            return o.index > index ? 1 : -1;
        }
    }
}
