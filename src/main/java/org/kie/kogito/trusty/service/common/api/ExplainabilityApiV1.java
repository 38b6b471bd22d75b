/*
 * REST resource that returns the stored explanation for an execution id, with its status and the
 * explanation JSON nested, or 404 when none is stored.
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

import org.kie.kogito.trusty.service.common.storage.Explanation;
import org.kie.kogito.trusty.service.common.storage.StorageService;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

/** Returns the stored explanation of an execution. */
@ApplicationScoped
@Path("/explanations")
@Produces(MediaType.APPLICATION_JSON)
public class ExplainabilityApiV1 {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Inject
    StorageService storage;

    @GET
    @Path("/{executionId}")
    public Response getExplanation(@PathParam("executionId") String executionId) throws JsonProcessingException {
        // Explanations are keyed by execution id, so at most one is returned per execution.
        Explanation explanation = storage.inTransaction(session -> session.find(Explanation.class, executionId));
        if (explanation == null) {
            return Response.status(NOT_FOUND).build();
        }
        ObjectNode result = MAPPER.createObjectNode()
                .put("executionId", explanation.executionId)
                .put("status", explanation.status);
        // The stored text is parsed back into JSON. ExplainabilityResultConsumer stores the text
        // null when a result has no explanation field, and that text parses to a JSON null here.
        result.set("explanation", MAPPER.readTree(explanation.explanation));
        return Response.ok(result).build();
    }
}
