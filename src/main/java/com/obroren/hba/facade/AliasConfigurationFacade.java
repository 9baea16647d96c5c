/*
 * Routes requests to three services: alias details to AliasService, logins and credentials to
 * AuthenticationService, and discovery profiles to SetupDiscoveryProfileService. The constructor
 * creates the service objects, and each instance holds its own. Passwords are hashed before they
 * reach the authentication service. Failures are logged to ApplicationLog, and then either turned
 * into false or null or rethrown.
 */
package com.obroren.hba.facade;

import com.obroren.efcm.util.StringUtil;
import com.obroren.hba.dal.service.AliasService;
import com.obroren.hba.dal.service.AuthenticationService;
import com.obroren.hba.dal.service.SetupDiscoveryProfileService;
import com.obroren.hba.dataobj.SetupDiscoveryDO;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.util.GeneratePasswordHash;
import com.obroren.hba.valueobj.AliasVO;
import com.obroren.hba.valueobj.PrincipalVO;

public class AliasConfigurationFacade {

    private AliasService aliasService;
    private AuthenticationService authService;
    private SetupDiscoveryProfileService setupDiscoveyprofile;
	/**
	 * Appended after password and username when hashing. isValidUser, addUser and updatePassword
	 * all use the same order and key, so changing any of them stops stored hashes from matching.
	 */
	private static final String key="<PASSWORD_HASH_SALT>";
    public AliasConfigurationFacade() {
	aliasService = new AliasService();
	authService = new AuthenticationService();
	setupDiscoveyprofile = new SetupDiscoveryProfileService();
    }

    public void updateAliasDetails(AliasVO[] aliasVo) {
	// Same as the two-argument form with updateFromDiscovery set to false.
	updateAliasDetails (aliasVo, false);
    }

    public void updateAliasDetails(AliasVO[] aliasVo, boolean updateFromDiscovery) {
	aliasService.updateAliasDetails(aliasVo);
    }

    public AliasVO[] getAllAliasDetails() {
	return aliasService.getAllAliasDetails();
    }

    public void removeAliasDetails(AliasVO[] aliasVo) {
	aliasService.removeAliasDetails(aliasVo);
    }

    public boolean isValidUser(PrincipalVO principalVo) {
        try {
        	GeneratePasswordHash gph=new GeneratePasswordHash();
        	// Overwrites the caller's password with the hash of password plus username plus key,
        	// so principalVo no longer holds the plain text once this returns.
        	principalVo.setPassword(gph.generateHash(principalVo.getPassword()+principalVo.getUsername()+key));
        	return authService.isAuthenticated(principalVo);
        }
        catch (Exception e) {
        	return false;	
        }
    }

    public void addUser(PrincipalVO principalVo) {
		try {
			        	
			GeneratePasswordHash gph=new GeneratePasswordHash();
        	// Hashes in the same order as isValidUser so the stored value matches later login
        	// checks.
        	principalVo.setPassword(gph.generateHash(principalVo.getPassword()+principalVo.getUsername()+key));	
    		authService.addUser(principalVo);
			ApplicationLog.log(LogSeverity.INFO, "Added  [" + principalVo.getUsername() + "] user successfully");

		} catch (Exception e) {
			// Failures are logged and then passed on to the caller.
			ApplicationLog.log(LogSeverity.INFO, "Error while adding [" + principalVo.getUsername() +  "] user");
			// Wrapping in an unchecked exception lets addUser declare no throws clause.
			throw new RuntimeException("Error while adding [" + principalVo.getUsername() + "] user", e);
		}
    }
    
    public boolean updatePassword(PrincipalVO principalVo) throws Exception {
    	try {
		    GeneratePasswordHash gph=new GeneratePasswordHash();
		    String password=gph.generateHash(principalVo.getPassword()+principalVo.getUsername()+key);
		 	principalVo.setPassword(password);
		 	return authService.updateUserCredential(principalVo);
		}
		 catch (Exception e) {
			
			ApplicationLog.log(LogSeverity.INFO, "Error while updating [" + principalVo.getUsername() + "] password");
			// Rethrows the original exception unwrapped, unlike addUser, so callers see the
			// service's own type.
			throw e;
		 }    	
    }

    public SetupDiscoveryDO getSetupDiscoveryProfile(String hostIp) {
    	try {
			return setupDiscoveyprofile.getSetupDiscoveryProfile(hostIp);
		} catch (Exception e) {
			ApplicationLog.log(LogSeverity.INFO, "Error while getting discovery profile details");
		}
		// Reached only when the lookup throws, so callers must read null as a failed lookup.
		return null;
    }
    public SetupDiscoveryDO[] getSetupDiscoveryProfile() {   	
    	try {
			 return setupDiscoveyprofile.getSetupDiscoveryProfile();
		} catch (Exception e) {
			ApplicationLog.log(LogSeverity.INFO, "Error while getting discovery profile details");
		}
		// A failed lookup gives null rather than an empty array, so check for null before
		// iterating.
		return null;
	}    	    	    

    public void addSetupDiscoveryProfile(SetupDiscoveryDO setupDiscoveryDo) {

    	try {
			setupDiscoveyprofile.addSetupDiscoveryProfile(setupDiscoveryDo);
			// Logged only after the add succeeded, so a failed add never reports polling state.
			if (setupDiscoveryDo.isKeepPoling()) {
			    ApplicationLog.log(LogSeverity.INFO, "Polling is on");
			} else {
			    ApplicationLog.log(LogSeverity.INFO, "Polling is off");
			}
			ApplicationLog.log(LogSeverity.INFO, "Added  [" + setupDiscoveryDo.getHost() + "] discovery profile successfully");
		}
		 catch (Exception e) {
			ApplicationLog.log(LogSeverity.INFO, "Error while adding  [" + setupDiscoveryDo.getHost() + "] discovery profile");
			throw new RuntimeException("Error while adding [" + setupDiscoveryDo.getHost() + "] discovery profile", e);
		}

    }
    	    

    public void removeSetupDiscoveryProfile(String host) {

    	// No catch here, so any unchecked failure from the service reaches the caller unlogged.
    	setupDiscoveyprofile.removeSetupDiscoveryProfile(host);

    }
        

    

    /**
     * Builds up to two INFO log lines from one alias array. An entry with an empty name always
     * goes to the removed line as a bare WWN. A named entry goes to the added line when
     * isAddOrUpdate is true and to the removed line otherwise. For example, with isAddOrUpdate
     * true, [A, x] and [B, empty] log "Added or updated alias(es): [A-x]" and "Removed alias(es):
     * B".
     */
    private void makeAliasAddRemoveApplicationLog (AliasVO [] addedOrRemovedAliases, boolean isAddOrUpdate) {
	int aliasCount = addedOrRemovedAliases.length;
	//If no alias being added return back
	if (aliasCount == 0) {
	    return;
	}

	//Handle the case of added / modified alias and removed alias
	StringBuffer addedMessage = new StringBuffer ("Added or updated alias(es): ");
	StringBuffer removedMessage = new StringBuffer ("Removed alias(es): ");
	// Saving the prefix lengths lets the checks further down tell whether anything was appended,
	// so a line with no entries is never logged.
	int aPreLength = addedMessage.length();
	int rPreLength = removedMessage.length();
	for (int i = 0; i < aliasCount; i++) {
	    AliasVO alias = addedOrRemovedAliases [i];
	    String wwn = alias.getWwn();
	    String name = alias.getAlias();

	    if (StringUtil.isStringEmpty(name)) {
		removedMessage.append(wwn);
		removedMessage.append(", ");
	    } else {
		if (!isAddOrUpdate) {
		    removedMessage.append("[");
		    removedMessage.append(wwn);
		    removedMessage.append("-");
		    removedMessage.append(name);
		    removedMessage.append("], ");
		} else {
		    addedMessage.append("[");
		    addedMessage.append(wwn);
		    addedMessage.append("-");
		    addedMessage.append(name);
		    addedMessage.append("], ");
		}
	    }
	}

	if (addedMessage.length() > aPreLength) {
	    // Every entry ends with ", ", so the last comma is the trailing separator, and deleting
	    // from it to the end removes both the comma and the space.
	    int r = addedMessage.lastIndexOf(",");
	    if (r != -1) {
		addedMessage.delete(r, addedMessage.length());
	    }
	    ApplicationLog.log (LogSeverity.INFO, addedMessage.toString());
	}

	if (removedMessage.length() > rPreLength) {
	    int r = removedMessage.lastIndexOf(",");
	    if (r != -1) {
		removedMessage.delete(r, removedMessage.length());
	    }

	    ApplicationLog.log (LogSeverity.INFO, removedMessage.toString());	    
	}
    }

    
}
