/*
 * Holds one product as it appears in listings and the shopping cart: prices, stock, purchase
 * limits, categories, status, discount and display data, each reached through a plain getter and
 * setter. Identity rests on product_id alone, because equals and hashCode ignore every other
 * field, so hash-based sets and maps treat entries with the same product_id as one product. The
 * natural ordering used when sorting follows the int sort field in ascending order and has nothing
 * to do with equality. Two different products with the same sort therefore compare as 0 while not
 * being equal. The class implements Serializable, so instances can be written with Java
 * serialization.
 */
package com.cyvinor.user.master.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Product_Info implements Serializable,Comparable<Product_Info> {
   private Long id;// 购物车主键id
   /**
    * Only field read by equals and hashCode, so two entries with different cart row ids but the
    * same product_id count as the same product.
    */
   private Long product_id;//商品id
   private String product_name;
   private Double shop_price;
   private Double product_price;//原价
   private String product_img;
   private Integer buy_quantity;//商品限购
   private Integer shoppingCount;//选购此商品的数量
    private Long shop_id;
    private String model_value;
    private String model_name;
    private String weight_value;
    private String weight_name;
    private Integer status;//待发布=0,待审核=1,已发布=2,停售=3,暂停活动=4,已删除=5',
    /**
     * A Boolean wrapper, so getIsCheck returns null rather than false until setIsCheck is called;
     * callers that unbox it must handle null.
     */
    private Boolean isCheck;//购物车中是否选中
    private List<ValidTime_Info> openTimes;//限时折扣时间段集合
    private Long category1_id;
    private Long category2_id;
    private Double original_price;//特价(活动价)
    private Double unit_price;//成本价
    private String note;//供应商信息
    private Integer type;//商品类型:0-限时折扣,1-优选,2-爆款,3-品牌特卖,4-限量,5-折扣'
    private Integer quantity;//库存,此值为-1时，表示无限
    private Date create_at;//创建时间
    private Date update_at;//更新时间
    private Long so_id;//供货商ID',
    private String selected;//置顶:fixTop = 1,新品 newItem = 2,
    private Integer discount; //折扣百分比（7折this.discount）
    private Integer discount_quantity;//折扣数量
    private Integer inventory_qty;//剩余库存
    private Double active_price;//健康宝活动价
    private String recommendation;//推荐语
    private String image_url;//pc展示的图片URL
    private String description;//描述
    private Double instead_price;//代金券抵扣价
    private Integer brand_id;//brand_id（oms的品类字段）
    private String corner;//角标
    /**
     * Only field compareTo reads; as a primitive it starts at 0, so products that never get a sort
     * value tie with each other.
     */
    private int sort;//排序(值小,在前)
    private Integer is_send;//2表示稿件转发	
    private Integer is_free;//2表示选购不上传库存
    private Integer limit_everyone_quantity;//取用户组中的最少限购
    /**
     * Primitive, so it is false until setValid is called; the accessors are named isValid and
     * setValid, which JavaBeans tooling maps to a property called valid.
     */
    private boolean isValid;//商品是否有效
    private Integer have_gift; // 0:无赠品  1:有赠品
    
    public Integer getHave_gift() {
		return have_gift;
	}
	public void setHave_gift(Integer have_gift) {
		this.have_gift = have_gift;
	}
	public boolean isValid() {
		return isValid;
	}
	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}
	public List<ValidTime_Info> getOpenTimes() {
		return openTimes;
	}
	public void setOpenTimes(List<ValidTime_Info> openTimes) {
		this.openTimes = openTimes;
	}
	public Integer getLimit_everyone_quantity() {
		return limit_everyone_quantity;
	}
	public void setLimit_everyone_quantity(Integer limit_everyone_quantity) {
		this.limit_everyone_quantity = limit_everyone_quantity;
	}
	public Integer getIs_free() {
		return is_free;
	}
	public void setIs_free(Integer is_free) {
		this.is_free = is_free;
	}
	public Integer getIs_send() {
		return is_send;
	}
	public void setIs_send(Integer is_send) {
		this.is_send = is_send;
	}
	public String getCorner() {
		return corner;
	}
	public void setCorner(String corner) {
		this.corner = corner;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public Integer getBrand_id() {
		return brand_id;
	}
	public void setBrand_id(Integer brand_id) {
		this.brand_id = brand_id;
	}
	public Double getInstead_price() {
		return instead_price;
	}
	public void setInstead_price(Double instead_price) {
		this.instead_price = instead_price;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public String getRecommendation() {
		return recommendation;
	}
	public void setRecommendation(String recommendation) {
		this.recommendation = recommendation;
	}
	public Double getActive_price() {
		return active_price;
	}
	public void setActive_price(Double active_price) {
		this.active_price = active_price;
	}
	public Integer getInventory_qty() {
		return inventory_qty;
	}
	public void setInventory_qty(Integer inventory_qty) {
		this.inventory_qty = inventory_qty;
	}
	public Long getCategory1_id() {
		return category1_id;
	}
	public void setCategory1_id(Long category1_id) {
		this.category1_id = category1_id;
	}
	public Long getCategory2_id() {
		return category2_id;
	}
	public void setCategory2_id(Long category2_id) {
		this.category2_id = category2_id;
	}
	public Double getOriginal_price() {
		return original_price;
	}
	public void setOriginal_price(Double original_price) {
		this.original_price = original_price;
	}
	public Double getUnit_price() {
		return unit_price;
	}
	public void setUnit_price(Double unit_price) {
		this.unit_price = unit_price;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public Integer getQuantity() {
		return quantity;
	}
	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}
	public Date getCreate_at() {
		return create_at;
	}
	public void setCreate_at(Date create_at) {
		this.create_at = create_at;
	}
	public Date getUpdate_at() {
		return update_at;
	}
	public void setUpdate_at(Date update_at) {
		this.update_at = update_at;
	}
	public Long getSo_id() {
		return so_id;
	}
	public void setSo_id(Long so_id) {
		this.so_id = so_id;
	}
	public String getSelected() {
		return selected;
	}
	public void setSelected(String selected) {
		this.selected = selected;
	}
	public Integer getDiscount() {
		return discount;
	}
	public void setDiscount(Integer discount) {
		this.discount = discount;
	}
	public Integer getDiscount_quantity() {
		return discount_quantity;
	}
	public void setDiscount_quantity(Integer discount_quantity) {
		this.discount_quantity = discount_quantity;
	}
	public Boolean getIsCheck() {
		return isCheck;
	}
	public void setIsCheck(Boolean isCheck) {
		this.isCheck = isCheck;
	}
	public String getProduct_name() {
		return product_name;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getProduct_id() {
		return product_id;
	}
	public void setProduct_id(Long product_id) {
		this.product_id = product_id;
	}
	public Double getShop_price() {
		return shop_price;
	}
	public void setShop_price(Double shop_price) {
		this.shop_price = shop_price;
	}
	public Double getProduct_price() {
		return product_price;
	}
	public void setProduct_price(Double product_price) {
		this.product_price = product_price;
	}
	public String getProduct_img() {
		return product_img;
	}
	public void setProduct_img(String product_img) {
		this.product_img = product_img;
	}
	public Integer getBuy_quantity() {
		return buy_quantity;
	}
	public void setBuy_quantity(Integer buy_quantity) {
		this.buy_quantity = buy_quantity;
	}
	public Integer getShoppingCount() {
		return shoppingCount;
	}
	public void setShoppingCount(Integer shoppingCount) {
		this.shoppingCount = shoppingCount;
	}
	public Long getShop_id() {
		return shop_id;
	}
	public void setShop_id(Long shop_id) {
		this.shop_id = shop_id;
	}
	public String getModel_value() {
		return model_value;
	}
	public void setModel_value(String model_value) {
		this.model_value = model_value;
	}
	public String getModel_name() {
		return model_name;
	}
	public void setModel_name(String model_name) {
		this.model_name = model_name;
	}
	public String getWeight_value() {
		return weight_value;
	}
	public void setWeight_value(String weight_value) {
		this.weight_value = weight_value;
	}
	public String getWeight_name() {
		return weight_name;
	}
	public void setWeight_name(String weight_name) {
		this.weight_name = weight_name;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	/**
	 * Hashes only product_id, which keeps it consistent with equals; for example, product_id 7
	 * gives 31 * 1 + 7 = 38, and a null product_id gives 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((product_id == null) ? 0 : product_id.hashCode());
		return result;
	}
	/**
	 * Equality depends only on product_id, so price, cart state and every other field are ignored
	 * when collections look up, remove or deduplicate products.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact runtime classes, so an instance of a subclass is never equal to a plain
		// Product_Info, even with the same product_id.
		if (getClass() != obj.getClass())
			return false;
		Product_Info other = (Product_Info) obj;
		// Two products that both have a null product_id are equal, while null and non-null
		// product_id never match.
		if (product_id == null) {
			if (other.product_id != null)
				return false;
		} else if (!product_id.equals(other.product_id))
			return false;
		return true;
	}
	/**
	 * Each listed field appears twice, once read directly and once through its getter. The string
	 * ends with hashCode() and super.toString(), and the latter prints the class name with the
	 * product_id-based hash in hex.
	 */
	@Override
	public String toString() {
		return "Product_Info [id=" + id + ", product_id=" + product_id + ", product_name=" + product_name
				+ ", shop_price=" + shop_price + ", product_price=" + product_price + ", product_img=" + product_img
				+ ", buy_quantity=" + buy_quantity + ", shoppingCount=" + shoppingCount + ", shop_id=" + shop_id
				+ ", model_value=" + model_value + ", model_name=" + model_name + ", weight_value=" + weight_value
				+ ", weight_name=" + weight_name + ", status=" + status + ", isCheck=" + isCheck + ", category2_id="
				+ category2_id + ", original_price=" + original_price + ", unit_price=" + unit_price + ", note=" + note
				+ ", type=" + type + ", quantity=" + quantity + ", create_at=" + create_at + ", update_at=" + update_at
				+ ", so_id=" + so_id + ", selected=" + selected + ", discount=" + discount + ", discount_quantity="
				+ discount_quantity + ", getCategory2_id()=" + getCategory2_id() + ", getOriginal_price()="
				+ getOriginal_price() + ", getUnit_price()=" + getUnit_price() + ", getNote()=" + getNote()
				+ ", getType()=" + getType() + ", getQuantity()=" + getQuantity() + ", getCreate_at()=" + getCreate_at()
				+ ", getUpdate_at()=" + getUpdate_at() + ", getSo_id()=" + getSo_id() + ", getSelected()="
				+ getSelected() + ", getDiscount()=" + getDiscount() + ", getDiscount_quantity()="
				+ getDiscount_quantity() + ", getIsCheck()=" + getIsCheck() + ", getProduct_name()=" + getProduct_name()
				+ ", getId()=" + getId() + ", getProduct_id()=" + getProduct_id() + ", getShop_price()="
				+ getShop_price() + ", getProduct_price()=" + getProduct_price() + ", getProduct_img()="
				+ getProduct_img() + ", getBuy_quantity()=" + getBuy_quantity() + ", getShoppingCount()="
				+ getShoppingCount() + ", getShop_id()=" + getShop_id() + ", getModel_value()=" + getModel_value()
				+ ", getModel_name()=" + getModel_name() + ", getWeight_value()=" + getWeight_value()
				+ ", getWeight_name()=" + getWeight_name() + ", getStatus()=" + getStatus() + ", getClass()="
				+ getClass() + ", hashCode()=" + hashCode() + ", toString()=" + super.toString() + "]";
	}
	/**
	 * Orders by sort ascending and reduces the difference to -1, 0 or 1; for example, sort 3
	 * against 5 gives 3 - 5 = -2, so the result is -1 and the product with sort 3 comes first.
	 */
	@Override
	public int compareTo(Product_Info another) {
		return sort - another.sort < 0 ? -1 : sort - another.sort > 0 ? 1 : 0;
	}
}
