/*
 * Builds product image URLs from one fixed base path. The three product methods choose a size
 * folder (150, 300 or 1000), then add the id and ".jpg". spellTestImageUrl adds the given file
 * name as it is, with no extension added.
 */
package com.cyvinor.user.master.commom;

public class ImageUrlUtil {

	public static String spellSmallImageUrl(Long productId){
		String imageUrl="http://images.shop.example/upload/product_image/product_150/"+productId+".jpg";
		return imageUrl;
	}
	public static String spellMidleImageUrl(Long productId){
		String imageUrl="http://images.shop.example/upload/product_image/product_300/"+productId+".jpg";
		return imageUrl;
	}
	public static String spellLargeImageUrl(Long productId){
		String imageUrl="http://images.shop.example/upload/product_image/product_1000/"+productId+".jpg";
		return imageUrl;
	}
	public static String spellTestImageUrl(String fileName){
		String imageUrl="http://images.shop.example/upload/product_image/product_1000/"+fileName;
		return imageUrl;
	}

}
