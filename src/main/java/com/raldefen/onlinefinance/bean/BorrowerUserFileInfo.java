/*
 * Groups a borrower's uploaded files into five lists (identity, work, house, car, income), with an
 * auth id for each category, as a BaseBean subtype. FileInfo describes one file: its ids, title,
 * URL, sort position and approval status. FileInfo is an inner, non-static class, so each instance
 * is tied to an enclosing BorrowerUserFileInfo. There is no logic here; each field is only read or
 * written through its accessors.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.List;

public class BorrowerUserFileInfo extends BaseBean {
    /**
     * This only matters to Java serialization if BaseBean implements Serializable. Keeping it
     * fixed lets stored forms survive field changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Each list stays null until it is set. The getters return the stored list itself, so a caller
     * that edits it changes this bean.
     */
    private List<FileInfo> listIdentity;
    private List<FileInfo> listWork;
    private List<FileInfo> listHouse;
    private List<FileInfo> listCar;
    private List<FileInfo> listIncome;
    /**
     * The auth ids are ints that read 0 until set, so 0 cannot be told apart from an id that was
     * never given.
     */
    private int IdentityAuthId;
    private int WorkAuthId;
    private int HouseAuthId;
    private int IncomeAuthId;

    public int getIdentityAuthId() {
        return IdentityAuthId;
    }

    public void setIdentityAuthId(int identityAuthId) {
        IdentityAuthId = identityAuthId;
    }

    public int getWorkAuthId() {
        return WorkAuthId;
    }

    public void setWorkAuthId(int workAuthId) {
        WorkAuthId = workAuthId;
    }

    public int getIncomeAuthId() {
        return IncomeAuthId;
    }

    public void setIncomeAuthId(int incomeAuthId) {
        IncomeAuthId = incomeAuthId;
    }

    public int getHouseAuthId() {
        return HouseAuthId;
    }

    public void setHouseAuthId(int houseAuthId) {
        HouseAuthId = houseAuthId;
    }

    public int getCarAuthId() {
        return CarAuthId;
    }

    public void setCarAuthId(int carAuthId) {
        CarAuthId = carAuthId;
    }

    /**
     * Declared after its accessors, but it is an ordinary field like the other four ids; where it
     * is declared has no effect.
     */
    private int CarAuthId;

    public List<FileInfo> getListIdentity() {
        return listIdentity;
    }

    public void setListIdentity(List<FileInfo> listIdentity) {
        this.listIdentity = listIdentity;
    }

    public List<FileInfo> getListWork() {
        return listWork;
    }

    public void setListWork(List<FileInfo> listWork) {
        this.listWork = listWork;
    }


    public List<FileInfo> getListHouse() {
        return listHouse;
    }

    public void setListHouse(List<FileInfo> listHouse) {
        this.listHouse = listHouse;
    }

    public List<FileInfo> getListCar() {
        return listCar;
    }

    public void setListCar(List<FileInfo> listCar) {
        this.listCar = listCar;
    }

    public List<FileInfo> getListIncome() {
        return listIncome;
    }

    public void setListIncome(List<FileInfo> listIncome) {
        this.listIncome = listIncome;
    }

    /**
     * Being non-static, it can only be created through an existing outer instance, and it keeps a
     * reference to that instance.
     */
    public class FileInfo implements Serializable {

        /**
         * Id and AuthId are held as strings, while SortOrder and ApproveStatusId are ints.
         */
        private String Id;//文件外键
        private String UserId;//用户ID
        private String AuthId;//证件ID
        private String AuthName;//证件名
        private String Title;//文件标题
        private String FileUrl;//文件路径
        /**
         * Nothing here sorts by this value; each list keeps the order it was given in.
         */
        private int SortOrder;//排列顺序
        private int ApproveStatusId;//审核状态值
        private String AssortName;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public String getAuthId() {
            return AuthId;
        }

        public void setAuthId(String authId) {
            AuthId = authId;
        }

        public String getAuthName() {
            return AuthName;
        }

        public void setAuthName(String authName) {
            AuthName = authName;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getFileUrl() {
            return FileUrl;
        }

        public void setFileUrl(String fileUrl) {
            FileUrl = fileUrl;
        }

        public int getSortOrder() {
            return SortOrder;
        }

        public void setSortOrder(int sortOrder) {
            SortOrder = sortOrder;
        }

        public int getApproveStatusId() {
            return ApproveStatusId;
        }

        public void setApproveStatusId(int approveStatusId) {
            ApproveStatusId = approveStatusId;
        }

        public String getAssortName() {
            return AssortName;
        }

        public void setAssortName(String assortName) {
            AssortName = assortName;
        }
    }
}
