/*
 * Checks and stores user credentials through a PrincipalDao, which the first call that needs it
 * creates as an Authentication instance and later calls reuse. isAuthenticated passes through
 * authenticateUser to getUserCredential and compares the stored value with the given password as
 * plain strings. addUser writes a password, and updateUserCredential turns its outcome into a
 * boolean. Failures end as false, null or a logged error, except in addUser, which rethrows.
 */
package com.obroren.hba.dal.service;

import com.obroren.hba.dal.iface.PrincipalDao;
import com.obroren.hba.dal.impl.Authentication;
import com.obroren.hba.valueobj.PrincipalVO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AuthenticationService {

	private PrincipalDao principalDao;

	private static final Log logEng = LogFactory
			.getLog(AuthenticationService.class.getName());

	public AuthenticationService() {
		logEng.debug("creating AuthenticationService ");
	}

	private String getUserCredential(String username) {
		logEng.debug("calling getUserCredential service API");
		try {
			if (principalDao == null) {
				principalDao = new Authentication();
			}
			String hashedPwd = principalDao.getHashedPassword(username);
			logEng.debug("Ausername [" + username + "]");
			logEng.debug("Password Hash retrieved");
			return hashedPwd;
		} catch (Exception ex) {
			logEng.error("Error while getting hashed user credential"
					+ ex.getMessage());
		}

		// Reached only when the lookup throws; authenticateUser then fails on the null and returns
		// false.
		return null;
	}

	public void addUser(PrincipalVO principalVo) {
		try {
			if (principalDao == null) {
				principalDao = new Authentication();
			}
			principalDao.updatePassword(principalVo.getUsername(),
					principalVo.getPassword());
			logEng.debug("Password updated");
		} catch (Exception ex) {
			logEng.error("Error while adding user" + ex.getMessage());
			// Wrapping and rethrowing lets updateUserCredential turn the failure into false.
			throw new RuntimeException(ex);
		}
	}

	public boolean updateUserCredential(PrincipalVO principalVo) {
		try {
			addUser(principalVo);
			logEng.debug("User Added");
			return true;
		} catch (Exception ex) {
			logEng.debug("Error while updating user credential"
					+ ex.getMessage());
		}
		return false;
	}

	/*
	 * authenticate user credentials
	 */
	private boolean authenticateUser(String username, String password) {
		try {
			String storedHashPwd = getUserCredential(username);
			String hashedPassword = password;
			// The given password is compared unchanged with the stored value; a null stored value
			// makes equals throw, and the catch below returns false.
			if (storedHashPwd.equals(hashedPassword)) {
				logEng.debug("Valid user");
				return true;
			} else {
				logEng.debug("Invalid user");
				return false;
			}
		} catch (Exception ex) {
			logEng.error("Error while authenticating user" + ex.getMessage());
		}
		return false;
	}

	public boolean isAuthenticated(PrincipalVO principalVo) {
		try {
			// A null principalVo throws here, and the catch returns false.
			if (authenticateUser(principalVo.getUsername(),
					principalVo.getPassword())) {
				logEng.debug("Valid user");
				return true;
			} else {
				logEng.debug("Invalid user");
				return false;
			}

		} catch (Exception ex) {
			logEng.error("Error while authenticating user" + ex.getMessage());
		}
		return false;
	}
}
