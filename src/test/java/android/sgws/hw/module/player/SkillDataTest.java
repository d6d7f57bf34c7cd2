package android.sgws.hw.module.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.sgws.hw.BridgeRunner;
import android.sgws.hw.tools.GameAudio;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Issue 4: every skill id the code can add (Skill.ID_*: musou, horse, boss, arrows, heal) resolves in SkillData. */
@RunWith(BridgeRunner.class)
public class SkillDataTest {
	@Test
	public void everySkillIdResolves() throws Exception {
		// Resources are loaded first so that getSkillRes can find them.
		Skill.initAllSkillRes();
		// getFields lists public fields only, so every public ID_ constant is checked, and new
		// ones too.
		for (Field f : Skill.class.getFields()) {
			// ID_XM (9) is named but never added
			if (!f.getName().startsWith("ID_") || f.getName().equals("ID_XM")) continue;
			int id = f.getInt(null);
			Skill s = new Skill(id);
			assertNotNull(f.getName(), s.getSkillName());
			// Each area cell must hold exactly 2 bytes.
			for (byte[] cell : s.getSkillArea()) assertEquals(f.getName(), 2, cell.length);
			for (int res : s.getSkillResID()) assertNotNull(f.getName() + " res " + res, Skill.getSkillRes(res));
			// The sound index must fall within 0..SOUND_RES.length - 1.
			assertTrue(f.getName(), s.getSkillSound() >= 0 && s.getSkillSound() < GameAudio.SOUND_RES.length);
		}
	}
}
