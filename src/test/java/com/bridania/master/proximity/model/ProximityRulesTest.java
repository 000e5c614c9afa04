package com.bridania.master.proximity.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bridania.master.modelcore.DataLayer;
import com.bridania.master.settings3.PreferencesRegistry;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The stored rows the proximity engine decides by: groups found by member rule, sequence order,
 * active time windows, and rows as the presence API describes them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProximityRulesTest {

    @Before
    public void setUp() throws Exception {
        DataLayer.start();
        PreferencesRegistry.getCorePrefs().setAppId(1);
    }

    @Test
    public void groupsAreFoundByTheirExactRulesAndSequencesAdvanceInOrder() throws Exception {
        ProximityItem.save(ProximityGroup.fromJson(new JSONObject("{id:1,type:'sequence',rule_ids:[3,1,2],timeout:60000}")));
        ProximityItem.save(ProximityGroup.fromJson(new JSONObject("{id:2,type:'OR',rule_ids:[11]}")));

        List<ProximityGroup> groups = ProximityGroup.getForRule(1);
        assertEquals(1, groups.size());
        ProximityGroup sequence = groups.get(0);
        assertEquals(GroupType.sequence, sequence.type);
        assertEquals(GroupType.or, ProximityGroup.getForRule(11).get(0).type);

        assertTrue(sequence.isNextInSequence(3));
        assertFalse(sequence.isNextInSequence(1));
        sequence.pendingRuleIds.add(3L);
        ProximityItem.save(sequence);
        ProximityGroup stored = ProximityGroup.getForRule(3).get(0);
        assertTrue(stored.isNextInSequence(1));
        assertFalse(stored.isNextInSequence(2));
    }

    @Test
    public void timeWindowsAreActiveFromStartToEndInclusive() throws Exception {
        ProximityItem.save(TimeWindow.fromJson(new JSONObject("{id:5,name:'doors',start_time:1000,end_time:2000,max_triggers:2}"), 9));

        assertEquals(0, TimeWindow.getActive(9, 999).size());
        assertEquals(1, TimeWindow.getActive(9, 1000).size());
        assertEquals(1, TimeWindow.getActive(9, 2000).size());
        assertEquals(0, TimeWindow.getActive(9, 2001).size());
        assertEquals(0, TimeWindow.getActive(8, 1500).size());
    }

    @Test
    public void rulesAndReactionsKeepWhatThePresenceApiSends() throws Exception {
        ProximityItem.save(ProximityRule.fromJson(new JSONObject("{id:4,name:'gate',type:'garmevel',mode:'exit',interval:3000,tone_id:'77'}")));
        ProximityRule rule = ProximityRule.findByToneId("77");
        assertEquals(4, rule.id);
        assertEquals(RuleMode.exit, rule.mode);
        assertTrue(rule.type.toString().contains("garmevel"));
        assertNull(ProximityRule.getById(5L));

        ProximityReaction noMessage = ProximityReaction.fromJson(new JSONObject("{id:6,type:'teleport'}"));
        assertEquals("null", noMessage.message);
        assertEquals(ReactionType.unknown, noMessage.type);
    }
}
