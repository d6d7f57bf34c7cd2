/*
 * Collects every asset path the game names and opens each one from the activity's assets, failing
 * on the first that is missing. Names come from the data tables and from string literals found by
 * scanning src/main/java. Plain file paths go into files and animation names into roles, and each
 * role then adds a .role file. The sorted sets drop duplicates and check the paths in a fixed
 * order.
 */
package android.sgws.hw.gameui;

import android.content.res.AssetManager;
import android.sgws.hw.BridgeRunner;
import android.sgws.hw.gamescene.SceneUI;
import android.sgws.hw.game.J2ABMIDletActivity;
import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.module.city.CityMapData;
import android.sgws.hw.module.player.HorseDate;
import android.sgws.hw.module.player.NpcData;
import android.sgws.hw.module.player.RoleData;
import android.sgws.hw.module.player.SkillData;
import android.sgws.hw.module.player.SkillResData;
import android.sgws.hw.tools.GameAudio;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Issue 6: every asset path the code names (its tables and its literals) opens from the activity's assets. */
@RunWith(BridgeRunner.class)
public class AssetsTest {
	@Test
	public void everyNamedAssetOpens() throws Exception {
		AssetManager assets = Robolectric.buildActivity(J2ABMIDletActivity.class).create().get().getAssets();
		TreeSet<String> files = new TreeSet<>(), roles = new TreeSet<>();
		for (String[] r : UIImageData.UIIMAGE_RES) files.add(r[1] + ".png");
		for (String[] t : new String[][] { MainCanvas.LOGORES_STRINGS_1, SceneUI.avaString, Strengthen.weaponIconRes,
				Strengthen.horseIconRes, SkillData.SKILL_TITLEIMG }) {
			// These table paths begin with "/", which is cut because asset names are relative;
			// empty slots are skipped.
			for (String f : t) if (!f.isEmpty()) files.add(f.substring(1));
		}
		// Each hero resource is expected under the suffixes 1, 2 and 11.
		for (String r : RoleData.ROLE_RES) roles.addAll(List.of(r + "1", r + "2", r + "11"));
		roles.addAll(List.of(HorseDate.HORSE_RES));
		roles.add(HorseDate.HORSE_RES[0] + "1");
		for (String[] r : NpcData.NPC_RES) {
			for (String n : r) if (!n.isEmpty()) roles.add(n);
			// event speakers: body and horse + "1"
			for (String n : new String[] { r[0], r[2] }) if (!n.isEmpty()) roles.add(n + "1");
		}
		for (String n : NpcData.NPC_NAME_RES) if (!n.isEmpty()) files.add("ui/" + n + ".png");
		for (String[] r : SkillResData.SKILL_RES_DATA) roles.add(r[1]);
		for (String m : CityMapData.MAP_RES) files.add("map/" + m + ".scns");
		files.addAll(List.of(GameAudio.MUSIC_RES));
		files.addAll(List.of(GameAudio.SOUND_RES));
		// literals: "/x.png|jpg", getDAnimat("x"), new ABEffect(n, "x"), BUFF_RES
		Pattern lit = Pattern.compile("\"/([\\w/]+\\.(?:png|jpg))\"|(?:getDAnimat\\(|ABEffect\\(\\d, *)\"([^\"]+)\"");
		List<Path> src;
		try (Stream<Path> s = Files.walk(Path.of("src/main/java"))) {
			// The paths are copied into a list inside the try, so the stream is closed before any
			// file is read.
			src = new ArrayList<>(s.filter(p -> p.toString().endsWith(".java")).toList());
		}
		for (Path p : src) {
			String code = Files.readString(p);
			for (Matcher m = lit.matcher(code); m.find();) {
				if (m.group(1) != null) files.add(m.group(1)); else roles.add(m.group(2));
			}
			// The quoted names inside a BUFF_RES array initializer are roles too; only the first
			// such array in each source file is read.
			Matcher b = Pattern.compile("BUFF_RES\\[\\] = \\{([^}]*)\\}").matcher(code);
			if (b.find()) for (Matcher m = Pattern.compile("\"([^\"]+)\"").matcher(b.group(1)); m.find();) roles.add(m.group(1));
		}
		for (String r : roles) files.add(r + ".role");
		for (String f : files) {
			try {
				// .ogg files are checked by opening them as a file descriptor with openFd; all
				// other files are opened and closed at once.
				if (f.endsWith(".ogg")) assets.openFd(f); else assets.open(f).close();
			} catch (Exception e) {
				// The message names the missing path and how many paths were collected in all.
				throw new AssertionError("missing asset " + f + " (of " + files.size() + ")", e);
			}
		}
	}
}
