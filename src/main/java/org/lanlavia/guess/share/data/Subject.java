/*
 * Plain fields matched by name when Gson parses a JSON entry in DoubanData.getSubject.
 */
package org.lanlavia.guess.share.data;

import java.util.List;

public class Subject {
	public String alt;
	public List<String> aka;
	public int ratings_count;
	public String subtype;
	public Rating rating;
	public int collect_count;
	public String original_title;
	public List<String> countries;
	public int comments_count;
	public  List<Cast> casts;
	public String summary;
	public String title;
	public String id;
	public int wish_count;
	public List<Cast> directors;
	public List<String> genres;		
	public String year;
	/**
	 * Only the average score of the rating object is kept.
	 */
	public static class Rating {
		public float average;
	}
	public static class Cast {
		public String alt;
		public String name;
		public String id;
	}
}
