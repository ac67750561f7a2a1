/*
 * Shared helper for product views and the in-memory cart: it loads product images, keeps the
 * quantity held in a Product_Info in step with KApplication.cartList and the running unit count
 * KApplication.cartNum, formats prices, and opens the product detail screen. Cart methods match
 * entries only by product_id, and reading or adding a product swaps the caller's object into the
 * list in place of the stored one, so later quantity changes on that object are the cart's. Adding
 * checks, in order, the 99-unit cart cap, stock, then the per-user limit, and one warning Toast is
 * reused across calls.
 */
package com.cyvinor.user.master.commom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvinor.user.master.R;
import com.cyvinor.user.master.To_Product_Detail_Activity;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.model.Product_Info;
import com.loopj.android.image.SmartImageView;

public class ViewEvent {
	
	/**
	 * Passed as imageResourceId to showImage to load the URL with no placeholder at all, while
	 * null selects the default pr_none placeholder.
	 */
	public static final int IMAGE_NULL = -1;
	private static ViewEvent event;
	/**
	 * One Toast kept on the shared instance, so a repeated stock or limit warning changes the text
	 * of the same toast instead of queueing a new one.
	 */
	private Toast toast;
	
	private ViewEvent(){
		
	}
	
	/**
	 * Created on the first call and returned on every later one, so all callers share the same
	 * toast field.
	 */
	public static ViewEvent getInstance()
	{
		if( event == null)
		{
			event = new ViewEvent();
		}
		return event;

	}
	
	//显示图片，参数：界面、图片控件、图片URL
	public void showImage(Context context, SmartImageView v, String imageUrl)
	{
		showImage(context, v, imageUrl, null);
	}
	
	//显示图片，参数：界面、图片控件、图片URL、自定义占位图；传入null使用默认占位图，传入-1不带占位图
	public void showImage(Context context, SmartImageView v, String imageUrl, Integer imageResourceId)
	{
		
		if(imageResourceId == null)
		{
			v.setImageUrl(imageUrl, R.drawable.pr_none);
		}else 
		if(imageResourceId == ViewEvent.IMAGE_NULL)
		{
			v.setImageUrl(imageUrl);
		}else
		{
			v.setImageUrl(imageUrl, imageResourceId );
		}
	}
	
	//从购物车取出数量
	//通过setProduct_id来比较是否存在
	public int getNumberFromCart(Product_Info info)
	{
		// Stays 0 when no entry matches, so a product absent from the cart leaves this method with
		// quantity 0.
		int num=0;
		if(KApplication.cartList.size()>0)
		{
			
			for(int i=0;i< KApplication.cartList.size();i++)
			{
				Product_Info pi = KApplication.cartList.get(i);
				if(pi.getProduct_id().equals(info.getProduct_id()))//同一款。重量、规格。
				{
					num = KApplication.cartList.get(i).getQuantity();
					// The stored entry is swapped for info carrying the stored count: a cart
					// quantity of 3 makes info.quantity 3 and puts info at the end of the list,
					// and the break stops the scan after that one swap.
					KApplication.cartList.remove(pi);
					info.setQuantity(num);
					KApplication.cartList.add(info);
					break;//找到后用当前对象替换购物车中的那一项
				}
			}
		}
		info.setQuantity(num);
		return num;
	}
	
	//从购物车设置数量
	//通过setProduct_id来比较是否存在，不存在不影响。存在覆盖。
	public int setNumberFromCart(Product_Info info,int num)
	{
		if(KApplication.cartList.size()>0)
		{
			for(int i=0;i< KApplication.cartList.size();i++)
			{
				if(KApplication.cartList.get(i).getProduct_id().equals(info.getProduct_id()))
				{
					KApplication.cartList.get(i).setQuantity(num);
					break;//如果存在重复现象，就重置
				}
			}
		}
		info.setQuantity(num);
		return num;
	}
	
	//添加到购物车
	//通过Product_id来判断，重复的当作仅需修改数量
	public int addNumberToCart(Context context,Product_Info info)
	{
		//库存不足时提醒并不能加入购物车

		
		Integer num = info.getQuantity();	
		
		//购物车中已经超过99件不可以再继续加
		if(KApplication.cartNum>=99)
		{
			// cartNum grows by one per successful add, so the cap is 99 units across all products,
			// and the quantity comes back unchanged.
			return num;
		}
		
		if(num == null)
		{
			num = 0;
		}
		
		// Stock is checked before the limit: with inventory 5 and quantity 5 the toast shows and 5
		// is returned with nothing changed.
		if (num >= info.getInventory_qty()) {
			if (toast == null) {
				toast = Toast.makeText(context, "商品库存不足", Toast.LENGTH_SHORT);
			} else {
				toast.setText("商品库存不足");
			}
			toast.show();
			return num;
		}
		
		//超过限定数的不可以再继续加
		boolean isOver = isOverLimit(context,info,num);
		if(isOver)
		{
			return num;
		}
		
		// The count rises only here, so each early return above leaves both info and the cart
		// untouched.
		num++;
		info.setQuantity(num);
		if(KApplication.cartList.size()!=0)
		{
			// A matching entry is replaced by info. When the scan reaches the last index without a
			// match, info is appended there, and the next pass meets that appended entry, whose id
			// matches, and ends the loop.
			for(int i=0;i< KApplication.cartList.size();i++)
			{
				if(KApplication.cartList.get(i).getProduct_id().equals(info.getProduct_id()))
				{
					KApplication.cartList.remove(KApplication.cartList.get(i));
					KApplication.cartList.add(info);
					//除重重置，判断重复
					break;
				}
				
				if(i == KApplication.cartList.size()-1)
				{
					KApplication.cartList.add(info);
					addToSpecialProduct(info);
				}
			}
		}else{
			KApplication.cartList.add(info);
			addToSpecialProduct(info);
		}

		// Runs for both a new and an existing product, counting one unit per successful call.
		KApplication.cartNum++;
		return num;

	}
	
	/** A product from a web page carries the page's count; the cart's count is taken first. */
	public int addNumberToWAPCart(Context context, Product_Info info) {
		getNumberFromCart(info);
		return addNumberToCart(context, info);
	}

	public int delNumberToWAPCart(Context context, Product_Info info) {
		// As with adding, the cart's count is adopted first so the decrement starts from it.
		getNumberFromCart(info);
		return delNumberToCart(context, info);
	}

	//预留接口，暂无实现
	private void addToSpecialProduct(Product_Info pi)
	{
	}
	
	
	//是否超过限购数量
	public boolean isOverLimit(Context context, Product_Info info, Integer num)
	{
		boolean isOver = false;
		// A null or non-positive limit means no limit. With limit 2, num 2 is over and shows the
		// toast, while num 1 is not.
		Integer limit = info.getLimit_everyone_quantity();
		if(limit == null)
		{
			return isOver;
		}
		
		if(limit <= 0)
		{
			return isOver;
		}
		
		if(num >= limit)
		{
			isOver = true;
			if (toast == null) {
				toast = Toast.makeText(context, info.getProduct_name()
						+ " 每用户仅限购买" + limit + "个!", Toast.LENGTH_SHORT);
			} else {
				toast.setText(info.getProduct_name() + " 每用户仅限购买" + limit + "个!");
			}
			toast.show();
			return isOver;
		}
		
		return isOver;
	}
	
	//从购物车删除数量
	public int delNumberToCart(Context context,Product_Info info)
	{
		Integer num = info.getQuantity();	
		
		// A zero quantity is left at zero and the cart is not touched.
		if(num>0)
		{
			num--;
			info.setQuantity(num);
			boolean inCart = false;
			for(int i=0;i< KApplication.cartList.size();i++)
			{
				if(KApplication.cartList.get(i).getProduct_id().equals(info.getProduct_id()))
				{
					inCart = true;
					KApplication.cartList.get(i).setQuantity(num);
					// Reaching 0 drops the entry. cartNum falls only when the product was really
					// in the cart, matching the one unit addNumberToCart counted.
					if(num == 0)
					{
						KApplication.cartList.remove(KApplication.cartList.get(i));
					}
					break;
				}
			}
			if (inCart) {
				KApplication.cartNum--;
			}
		}
		else
		{
			num=0;
		}
		
		return num;
	}
	
	public void showPrice(Product_Info info,TextView pr_lastMoney, TextView pr_nowMoney, TextView active_type)
	{
        // ORs in strike-through so the old price is crossed out without clearing the paint's other
        // flags.
        pr_lastMoney.getPaint().setFlags(pr_lastMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        Double a;
        a = 0.0;
        
        // A negative shop price falls back to product_price, which is also written back into info:
        // shop -1.0 with product 12.5 shows ¥12.5.
        if(info.getShop_price()>=a )
        {
        	a = info.getShop_price();
        }else
        {
        	a = info.getProduct_price();
        	info.setShop_price(a);
        }
		pr_lastMoney.setText("¥"+a);

		// A negative active price, or one equal to the original price, means no promotion. The
		// single price goes to pr_nowMoney, and the struck-through price and the optional
		// active_type label are hidden.
		if(info.getActive_price()<0||info.getActive_price().equals(info.getOriginal_price()))
		{
			pr_nowMoney.setText("¥"+a);
			pr_lastMoney.setVisibility(View.GONE);
			if(active_type != null)
			{
				active_type.setVisibility(View.GONE);
			}
		}else{
			pr_nowMoney.setText("¥"+info.getActive_price());
			pr_lastMoney.setVisibility(View.VISIBLE);
			if(active_type != null)
			{
				active_type.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public void toProductDetail(Context context,Product_Info info)
	{
		// putExtra accepts Product_Info only as Serializable or Parcelable, and it is stored under
		// the key toProductDetail.
		Intent detail = new Intent(context,To_Product_Detail_Activity.class);
		detail.putExtra("toProductDetail", info);
		context.startActivity(detail);
	}
	
	public void showProductType(Product_Info info,TextView pr_weight)
	{
		// INVISIBLE keeps the view's space in the layout. Otherwise the text is the weight value
		// and unit, a slash, then the model name.
		if ("".equals(info.getWeight_value())) {
			pr_weight.setVisibility(View.INVISIBLE);
		} else {
			pr_weight.setVisibility(View.VISIBLE);
			pr_weight.setText(String.valueOf(info.getWeight_value()) + info.getWeight_name()+"/"+info.getModel_name());
		}
	}
	
	public void showOrderDetailActive(Product_Info product_Info, View v) {
		if (product_Info.getType()== 1) {
			v.setVisibility(View.VISIBLE);
		} else {
			v.setVisibility(View.GONE);
		}
	}

	public void showActive(Product_Info product_Info, View v) {
		// have_gift is tested for null first so unboxing it cannot throw, and only the value 1
		// shows the view.
		if (product_Info.getHave_gift() != null
				&& product_Info.getHave_gift() == 1) {
			v.setVisibility(View.VISIBLE);
		} else {
			v.setVisibility(View.GONE);
		}
	}

	public void showActiveImage(Context context, Product_Info product_Info,
			SmartImageView v) {
		if (product_Info.getHave_gift() != null
				&& product_Info.getHave_gift() == 1) {
			v.setVisibility(View.VISIBLE);
			// The image URL comes from the maizeng_url string resource, not from the product.
			v.setImageUrl(context.getResources().getString(R.string.maizeng_url));
		} else {
			v.setVisibility(View.GONE);
		}
	}
}
