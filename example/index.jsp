<%@ taglib uri="http://cj.com/host" prefix="host" %>
<host:runScript id="today" command="date"/>
<p><%= today %></p>
<p>${today}</p>
<host:runScript asynch="true" command="touch /tmp/host-example"/>
