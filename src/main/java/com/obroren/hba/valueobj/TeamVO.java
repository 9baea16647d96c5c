/*
 * Pairs one team's data with its VLAN list; two instances are equal only when both the team data
 * and the VLAN arrays match.
 */
package com.obroren.hba.valueobj;

import com.obroren.hba.dataobj.TeamDO;
import com.obroren.hba.dataobj.VlanDO;
import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Value object for one team and the VLANs configured on it.
 */
public class TeamVO extends GenericToStringBuilder implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Both fields start non-null, as a fresh TeamDO and an empty array, though the setters accept
     * null.
     */
    private TeamDO            teamData         = new TeamDO();
    private VlanDO[]          vlanList         = new VlanDO[0];

    public TeamDO getTeamData() {
        return teamData;
    }

    public void setTeamData(TeamDO teamData) {
        this.teamData = teamData;
    }

    public VlanDO[] getVlanList() {
        return vlanList;
    }

    public void setVlanList(VlanDO[] vlanList) {
        this.vlanList = vlanList;
    }

    @Override
    public int hashCode() {
        // Hashes teamData alone, so teams that differ only in their VLANs share a hash code while
        // equals still tells them apart.
        return new HashCodeBuilder(35, 13).append(teamData).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails the instanceof test and returns false.
        if (!(obj instanceof TeamVO))
            return false;
        if (this == obj)
            return true;

        TeamVO rhs = (TeamVO) obj;
        return new EqualsBuilder().append(teamData, rhs.teamData).isEquals()
                && ArrayEquals.equals(vlanList, rhs.vlanList);
    }
}
