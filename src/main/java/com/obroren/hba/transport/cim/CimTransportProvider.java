package com.obroren.hba.transport.cim;

import com.obroren.hba.transport.GenericTransportAdapter;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.sblim.wbem.cim.CIMDataType;
import org.sblim.wbem.cim.CIMException;
import org.sblim.wbem.cim.CIMNameSpace;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.cim.CIMProperty;
import org.sblim.wbem.cim.CIMValue;
import org.sblim.wbem.client.CIMClient;
import org.sblim.wbem.client.PasswordCredential;
import org.sblim.wbem.client.UserPrincipal;
import org.sysanix.jsonrpc.AuthorizationFailureException;
import org.sysanix.jsonrpc.Client;
import org.sysanix.jsonrpc.ClientError;
import org.sysanix.jsonrpc.HTTPErrorStatusException;

/**
 * Transport to an agent reached through a CIM server (contact option 1). Each call goes out as
 * the extrinsic method ExecuteRPCMethod of the agent's service class, carrying the proxy name, the
 * calling DAO method's name and the JSON text of the arguments; the reply text is read by
 * Client.processCimResponse.
 */
public class CimTransportProvider extends GenericTransportAdapter {

    private static final Log log = LogFactory.getLog(CimTransportProvider.class);

    /** The namespace and class of the agent's service on the CIM server. */
    private static final String ROOT_OBROREN = "root/obroren";
    private static final String SERVICE_CLASS = "Obroren_AgentService";
    private static final String EXECUTE_METHOD = "ExecuteRPCMethod";

    private final String scheme;
    private final String cimServer;
    private final int port;
    private final String user;
    private final String password;
    private final ObjectMapper mapper;

    public CimTransportProvider(String protoScheme, String cimServer, int port, String user, String passwd) {
        this.scheme = protoScheme;
        this.cimServer = cimServer;
        this.port = port;
        this.user = user;
        this.password = passwd;
        this.mapper = new ObjectMapper();
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    /**
     * Calls, on the agent, the method of moduleName named like the DAO method that called this one.
     * 
     * @param returnType
     *            class of the result; null when the caller wants none
     */
    @Override
    public <T> T cimExecuteRPCMethod(String moduleName, Class<T> returnType, Object... args) {
        // Index 0 is getStackTrace and 1 is this method, so 2 is the DAO method that called it;
        // that name is sent as the remote method. Calling this through any extra helper would send
        // the helper's name instead.
        String methodName = Thread.currentThread().getStackTrace()[2].getMethodName();
        log.trace(moduleName + "." + methodName + " args: " + Arrays.toString(args));
        String params;
        try {
            // The arguments go out as one JSON array, e.g. ("a", 3) as ["a",3].
            params = mapper.writeValueAsString(args);
        } catch (Exception e) {
            throw new ClientError(e);
        }

        String response;
        // A new client is opened for every call and closed in the finally block, also when the
        // call fails.
        CIMClient cimClient = new CIMClient(new CIMNameSpace(scheme + "://" + cimServer + ":" + port, ROOT_OBROREN),
                new UserPrincipal(user), new PasswordCredential(password.toCharArray()));
        try {
            CIMDataType string = CIMDataType.getPredefinedType(8);
            Vector<CIMProperty> inArgs = new Vector<CIMProperty>();
            inArgs.add(new CIMProperty("ProxyName", string, new CIMValue(moduleName, string)));
            inArgs.add(new CIMProperty("MethodName", string, new CIMValue(methodName, string)));
            inArgs.add(new CIMProperty("Params", string, new CIMValue(params, string)));
            CIMObjectPath path = new CIMObjectPath(SERVICE_CLASS);
            path.setNameSpace(ROOT_OBROREN);
            CIMValue ret = cimClient.invokeMethod(path, EXECUTE_METHOD, inArgs);
            // A missing return value is reported below as no reply, not as a null result.
            response = (ret == null || ret.getValue() == null) ? null : ret.getValue().toString();
        } catch (CIMException e) {
            // Only access denied is told apart; every other CIM error surfaces as
            // HTTPErrorStatusException.
            if ("CIM_ERR_ACCESS_DENIED".equals(e.getID())) {
                throw new AuthorizationFailureException(e.getMessage());
            }
            throw new HTTPErrorStatusException(e);
        } finally {
            cimClient.close();
        }
        if (response == null) {
            throw new HTTPErrorStatusException("No reply to " + moduleName + "." + methodName);
        }

        // The reply is read even when no result is wanted, so that an error it holds is still
        // thrown.
        Object retObj = Client.processCimResponse(response, mapper, returnType);
        if (returnType == null) {
            return null;
        }
        // As on the proxy path, a missing array becomes an empty one.
        if (returnType.isArray() && retObj == null) {
            return returnType.cast(Array.newInstance(returnType.getComponentType(), 0));
        }
        return returnType.cast(retObj);
    }

    @Override
    public String getAgentHost() {
        return cimServer;
    }

    @Override
    public int getAgentPort() {
        return port;
    }

    @Override
    public String getPrincipalUser() {
        return user;
    }

    @Override
    public String getPassword() {
        return password;
    }
}
