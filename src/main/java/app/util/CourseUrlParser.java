/*
 * Extracts numeric ids from page URLs by splitting on fixed markers and checks URLs for two site
 * paths; each parser returns -1 for a null URL or for a missing or non-numeric piece.
 */
package app.util;

import android.text.TextUtils;

public final class CourseUrlParser {
	public static int parseCourseId(String url) {
		if (url == null) {
			return -1;
		}

		String[] urlParts = url.split("/course/");
		if (urlParts.length < 2) {
			return -1;
		}

		// The id must be followed by a hyphen: ".../course/123-spanish" gives 123, while
		// ".../course/123" splits into one part and gives -1.
		String[] idParts = urlParts[1].split("-");
		if (idParts.length < 2) {
			return -1;
		}

		String id = idParts[0];
		if (!id.isEmpty() && TextUtils.isDigitsOnly(id)) {
			return Integer.parseInt(id);
		} else {
			return -1;
		}
	}

	public static int parseTrailingId(String url) {
		if (url == null) {
			return -1;
		}

		int indexOfLastSlash = url.lastIndexOf("/") + 1;
		if (indexOfLastSlash == -1) {
			return -1;
		}

		// Uses the text after the last slash up to its first hyphen, so ".../words/42-hello" and
		// ".../words/42" both give 42.
		String[] idParts = url.substring(indexOfLastSlash).split("-");
		if (idParts.length == 0) {
			return -1;
		}

		String idString = idParts[0];
		if (!idString.isEmpty() && TextUtils.isDigitsOnly(idString)) {
			return Integer.parseInt(idString);
		} else {
			return -1;
		}
	}

	public static int parseFlashcardsId(String url) {
		if (url == null) {
			return -1;
		}

		String[] urlParts = url.split("-flashcards-");
		if (urlParts.length < 2){
			return -1;
		}

		// The piece after the last marker is taken whole: "x-flashcards-77" gives 77.
		String id = urlParts[urlParts.length - 1];
		if (TextUtils.isDigitsOnly(id)) {
			return Integer.parseInt(id);
		} else {
			return -1;
		}
	}

	public static boolean isCoursePage(String url) {
      return url.contains("langapp.example/kursy-jezykowe");
	}

	public static boolean isPremiumPage(String url) {
		return url.contains("langapp.example/premium");
	}
}
