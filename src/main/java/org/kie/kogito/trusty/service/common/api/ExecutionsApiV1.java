/*
 * REST resource over stored decisions: one endpoint lists them all newest first, one returns a
 * single summary by execution id, and one follows an execution to its model. Each read runs in its
 * own storage transaction. The list and single views share the summary shape, which leaves out
 * inputs and outcomes.
 */
package org.kie.kogito.trusty.service.common.api;

import static javax.ws.rs.core.Response.Status.NOT_FOUND;

import java.util.List;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.kie.kogito.trusty.service.common.storage.Decision;
import org.kie.kogito.trusty.service.common.storage.Model;
import org.kie.kogito.trusty.service.common.storage.StorageService;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

/** Lists stored executions and returns an execution or its model. */
@ApplicationScoped
@Path("/executions")
@Produces(MediaType.APPLICATION_JSON)
public class ExecutionsApiV1 {

    @Inject
    StorageService storage;

    @GET
    public Response getExecutions() {
        // Sorted by executionTimestamp in descending order; with no decisions stored, the response
        // is an empty JSON array.
        List<Decision> decisions = storage.inTransaction(session -> session
                .createQuery("from Decision d order by d.executionTimestamp desc", Decision.class).list());
        ArrayNode result = JsonNodeFactory.instance.arrayNode();
        decisions.forEach(decision -> result.add(summary(decision)));
        return Response.ok(result).build();
    }

    @GET
    @Path("/{executionId}")
    public Response getExecution(@PathParam("executionId") String executionId) {
        Decision decision = storage.inTransaction(session -> session.find(Decision.class, executionId));
        return decision == null ? Response.status(NOT_FOUND).build() : Response.ok(summary(decision)).build();
    }

    @GET
    @Path("/{executionId}/model")
    public Response getModel(@PathParam("executionId") String executionId) {
        // Both lookups run in one transaction. A model's id is namespace:name, the same form
        // ModelEventConsumer builds, so a decision with namespace ns and name m finds the model
        // with id ns:m.
        Model model = storage.inTransaction(session -> {
            Decision decision = session.find(Decision.class, executionId);
            return decision == null ? null : session.find(Model.class, decision.modelNamespace + ":" + decision.modelName);
        });
        // null covers both an unknown execution id and a decision whose model was never stored;
        // both answer 404.
        if (model == null) {
            return Response.status(NOT_FOUND).build();
        }
        return Response.ok(JsonNodeFactory.instance.objectNode()
                .put("name", model.name)
                .put("namespace", model.namespace)
                .put("definition", model.definition)).build();
    }

    /**
     * Holds only the identifying fields and the timestamp; inputs and outcomes come from the
     * decisions resource.
     */
    private static ObjectNode summary(Decision decision) {
        return JsonNodeFactory.instance.objectNode()
                .put("executionId", decision.executionId)
                .put("executionTimestamp", decision.executionTimestamp)
                .put("modelName", decision.modelName)
                .put("modelNamespace", decision.modelNamespace);
    }
}
