/*
 * REST resource that looks up a decision by execution id and returns the id with the stored input
 * and outcome JSON embedded as objects, or 404 when no decision has that id.
 */
package org.kie.kogito.trusty.service.common.api;

import static javax.ws.rs.core.Response.Status.NOT_FOUND;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.kie.kogito.trusty.service.common.storage.Decision;
import org.kie.kogito.trusty.service.common.storage.StorageService;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

/** Returns the inputs and outcomes of a stored decision. */
@ApplicationScoped
@Path("/decisions")
@Produces(MediaType.APPLICATION_JSON)
public class DecisionsApiV1 {

    /**
     * Shared by all requests; a configured ObjectMapper supports concurrent readTree calls.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Inject
    StorageService storage;

    @GET
    @Path("/{executionId}")
    public Response getDecision(@PathParam("executionId") String executionId) throws JsonProcessingException {
        // find looks up by primary key and returns null when nothing matches, which becomes the
        // 404.
        Decision decision = storage.inTransaction(session -> session.find(Decision.class, executionId));
        if (decision == null) {
            return Response.status(NOT_FOUND).build();
        }
        ObjectNode result = MAPPER.createObjectNode().put("executionId", decision.executionId);
        // inputs and outcomes are stored as JSON text and parsed back, so the response nests them
        // as JSON rather than quoted strings; text that does not parse raises
        // JsonProcessingException out of the method.
        result.set("inputs", MAPPER.readTree(decision.inputs));
        result.set("outcomes", MAPPER.readTree(decision.outcomes));
        return Response.ok(result).build();
    }
}
