/*
 * Checks the six recipe list screens and the recipe screen under Robolectric. Each list's rows,
 * and the extras sent on a tap, are compared with string arrays and drawables looked up by name
 * from a type prefix. Every recipe therefore needs an entry in both arrays and a numbered icon.
 */
package com.dravetec.bbqmaster;

import static com.dravetec.bbqmaster.MainActivityTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecipeTest {

	@Before
	public void adsOn() {
		// Fixes the shared static ad status before each test, so the results do not depend on
		// which test ran earlier.
		MainActivity.AdStatus = 1;
	}

	@Test
	public void eachListShowsItsRecipesAndOpensTheTappedOne() {
		List<Class<? extends Activity>> lists = Arrays.asList(actBaran.class, actFish.class, actKorova.class, actKurica.class, actSouce.class, actSvin.class);
		// The prefixes are in the same order as lists; for example, index 1 pairs actFish with
		// fishRecName, fishRecText and the fish icons.
		String[] types = {"baran", "fish", "korova", "kurica", "souce", "svin"};
		for (int l = 0; l < types.length; l++) {
			Activity list = Robolectric.buildActivity(lists.get(l)).setup().get();
			Resources res = list.getResources();
			// getIdentifier resolves the resource name at run time and returns 0 when it does not
			// exist, and getStringArray then throws.
			String[] names = res.getStringArray(res.getIdentifier(types[l] + "RecName", "array", list.getPackageName()));
			String[] texts = res.getStringArray(res.getIdentifier(types[l] + "RecText", "array", list.getPackageName()));
			ListView lv = list.findViewById(R.id.lvAll);
			assertEquals(names.length, lv.getCount());
			for (int i = 0; i < names.length; i++) {
				// Each adapter item is a map that holds the row's name and its icon resource id.
				Map<?, ?> row = (Map<?, ?>) lv.getItemAtPosition(i);
				assertEquals(names[i], row.get("name"));
				// Icons count from 1 while positions count from 0, so position 0 of fish needs
				// iconfish1.
				int icon = res.getIdentifier("icon" + types[l] + (i + 1), "drawable", list.getPackageName());
				assertNotEquals(0, icon);
				assertEquals(icon, row.get("image"));
				shadowOf(lv).performItemClick(i);
				Intent recipe = shadowOf(list).getNextStartedActivity();
				assertEquals(showRecAct.class.getName(), recipe.getComponent().getClassName());
				assertEquals(names[i], recipe.getStringExtra("name"));
				assertEquals(texts[i], recipe.getStringExtra("text"));
				// The img extra is the zero-based position, and the default of -1 exposes a
				// missing extra.
				assertEquals(i, recipe.getIntExtra("img", -1));
				assertEquals(types[l], recipe.getStringExtra("imgType"));
			}
		}
	}

	@Test
	public void recipeScreenShowsItsRecipeAndBothButtonsOpenTheTimer() {
		Intent intent = new Intent().putExtra("name", "Lamb kebab").putExtra("text", "Grill it.").putExtra("img", 1).putExtra("imgType", "baran");
		showRecAct rec = Robolectric.buildActivity(showRecAct.class, intent).setup().get();
		assertEquals("Lamb kebab", ((TextView) rec.findViewById(R.id.tvRecName)).getText().toString());
		assertEquals("Grill it.", ((TextView) rec.findViewById(R.id.tvRecText)).getText().toString());
		ImageView picture = rec.findViewById(R.id.recImg);
		// An img of 1 with imgType baran resolves to baran2, which is the same shift by one as the
		// icons.
		assertEquals(R.drawable.baran2, shadowOf(picture.getDrawable()).getCreatedFromResId());
		for (int button : new int[] {R.id.btnTimer, R.id.btnTimerSmall}) {
			rec.findViewById(button).performClick();
			assertEquals(myTimer.class.getName(), opened(rec));
		}
	}
}
