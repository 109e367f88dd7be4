package com.zenmebex.base_model.request;

public class ShootingParam {
    private int page;
    private int page_size;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return page_size;
    }

    public void setPageSize(int pageSize) {
        this.page_size = pageSize;
    }
}
