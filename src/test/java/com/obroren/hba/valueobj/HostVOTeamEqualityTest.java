package com.obroren.hba.valueobj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.obroren.hba.dataobj.HostDO;
import com.obroren.hba.dataobj.TargetDO;
import com.obroren.hba.dataobj.TeamDO;
import com.obroren.hba.dataobj.VlanDO;

import org.junit.Test;

/**
 * Discovery replaces the cached host only when the new one differs (HostVO.equals): hosts read
 * twice with the same teams and VLANs must be equal, and a renamed team VLAN must show.
 */
public class HostVOTeamEqualityTest {

	private static HostVO host(String vlanName) {
		TeamDO team = new TeamDO();
		team.setTeamId("team0");
		TeamVO teamVO = new TeamVO();
		teamVO.setTeamData(team);
		teamVO.setVlanList(new VlanDO[] { new VlanDO(10, vlanName) });
		HostVO host = new HostVO(new HostDO("127.0.0.1"), 5, true, true, true);
		host.setTeamList(new TeamVO[] { teamVO });
		return host;
	}

	@Test
	public void sameTeamsAndVlansAreEqualAndRenamedVlanIsNot() {
		assertEquals(host("admin"), host("admin"));
		assertFalse(host("admin").equals(host("users")));
	}

	@Test
	public void equalTargetsSeenFromAnotherBasePortHashAlike() {
		TargetVO target = new TargetVO(new TargetDO());
		target.setBasePortWwn("10:00:00:05:1e:0d:20:00");
		TargetVO other = new TargetVO(new TargetDO());
		other.setBasePortWwn("10:00:00:05:1e:0d:20:01");
		assertEquals(target, other);
		assertEquals(target.hashCode(), other.hashCode());
	}
}
